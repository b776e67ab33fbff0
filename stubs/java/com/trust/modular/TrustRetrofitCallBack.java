// Stand-in for com.trust.modular's TrustRetrofitCallBack: the answer of one AppRetrofit.connection call,
// delivered on the main thread (accept = successful body, failure = network/HTTP/parse error).
package com.trust.modular;

public abstract class TrustRetrofitCallBack<T> {
    public abstract void accept(T t);

    public abstract void failure(Throwable throwable);
}
