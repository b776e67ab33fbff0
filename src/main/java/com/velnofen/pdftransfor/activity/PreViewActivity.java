package com.velnofen.pdftransfor.activity;

/**
 * Previews a converted file from its url (extras "url", "title", "name"), as WebViewActivity shows
 * a page.
 */
public class PreViewActivity extends WebViewActivity {
}
