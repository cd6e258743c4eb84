/*
 * Single method mapping a given View to an untyped coroutine Flow.
 */
package com.valsalia.presentantion.sale.activity;

import android.view.View;

import kotlinx.coroutines.flow.Flow;

public interface ViewEventFlowSource {
    Flow observeClicks(View view);
}
