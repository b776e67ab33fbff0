// Stand-in for MZBannerView's MZHolderCreator (com.zhouwei.mzbanner.holder): makes one MZViewHolder per page.
package com.zhouwei.mzbanner.holder;

public interface MZHolderCreator<VH extends MZViewHolder> {
    VH createViewHolder();
}
