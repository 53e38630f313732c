/*
 * Declares an AfmAdapter over plain strings in which the context, list and view helper hooks each
 * return null rather than a value.
 */
package com.zenverio.qumei.modules.wallet.adapter;

import afm.adapter.AfmAdapter;

import android.content.Context;

import java.util.List;

public class WalletAdapter extends AfmAdapter<String> {
    @Override
    public Context setContext() {
        return null;
    }

    @Override
    public List<String> getList() {
        return null;
    }

    @Override
    public AfmAdapterViewHelperI setViewHelperImpl() {
        return null;
    }
}
