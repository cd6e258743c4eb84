package com.valsalia.sale.fragments.auth.daggerTest.views.presenters;

public class FrgAuthPresenter {
}
