package com.valsalia.sale.dialogs.loading;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.os.Bundle;

import com.valsalia.sale.R;
import com.valsalia.sale.utils.AppUtils;

import rx.Single;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * Runs one server request off the main thread while a progress dialog covers the screen, then
 * hands the outcome to a LoadCallback on the main thread: the exception (null on success), the
 * result (null on failure) and the bundle the caller passed.
 * A task overrides request() (typed) or doInBackground() (which by default returns request()).
 */
public abstract class ServerRequestTask<T> {

    private final Context context;
    private ProgressDialog progressDialog;

    public ServerRequestTask(Context context) {
        this.context = context;
    }

    public ServerRequestTask(Activity activity) {
        this((Context) activity);
    }

    /** The request itself; runs on an io thread. */
    protected T request() throws Exception {
        throw new UnsupportedOperationException("A ServerRequestTask overrides request() or doInBackground()");
    }

    /** What the task runs on the io thread; by default the request. */
    @SuppressWarnings("unchecked")
    protected Object doInBackground() throws Exception {
        return request();
    }

    public void execute(LoadCallback<? super T> callback) {
        execute(callback, null);
    }

    @SuppressWarnings("unchecked")
    public void execute(final LoadCallback<? super T> callback, final Bundle args) {
        showProgress();
        Single.fromCallable(() -> (T) doInBackground())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(result -> {
                    hideProgress();
                    callback.onLoadFinished(null, result, args);
                }, error -> {
                    hideProgress();
                    AppUtils.logException(error);
                    callback.onLoadFinished(error instanceof Exception ? (Exception) error : new RuntimeException(error),
                            null, args);
                });
    }

    private void showProgress() {
        if (context instanceof Activity && !((Activity) context).isFinishing()) {
            progressDialog = new ProgressDialog(context);
            progressDialog.setMessage(context.getString(R.string.loading));
            progressDialog.setCancelable(false);
            progressDialog.show();
        }
    }

    private void hideProgress() {
        if (progressDialog != null && progressDialog.isShowing()) {
            try {
                progressDialog.dismiss();
            } catch (IllegalArgumentException ignored) {
                // the activity went away while the request ran
            }
        }
        progressDialog = null;
    }
}
