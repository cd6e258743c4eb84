package com.valsalia.sale.presenters.flow;

public class DialogFlowPresenter {
}
