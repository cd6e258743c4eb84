/*
 * Dagger factory that creates an OpenReceiptServerResultParser from the receipt repository, the
 * product repository and the money formatter. get() resolves the three providers in that order and
 * builds a new parser through newInstance on every call.
 */
package com.valsalia.data.communicator.parser;

import com.valsalia.domain.repository.ProductRepository;
import com.valsalia.domain.repository.ReceiptRepository2;
import com.valsalia.domain.service.MoneyFormatter;

import dagger.internal.Factory;
import dagger.internal.Provider;

public final class OpenReceiptServerResultParserFactory implements Factory<OpenReceiptServerResultParser> {
    /**
     * Typed as ReceiptRepository2, so the graph must contain a binding of exactly that interface.
     */
    private final Provider<ReceiptRepository2> receiptRepositoryProvider;

    private final Provider<ProductRepository> productRepositoryProvider;

    private final Provider<MoneyFormatter> moneyFormatterProvider;

    private OpenReceiptServerResultParserFactory(Provider<ReceiptRepository2> receiptRepositoryProvider, Provider<ProductRepository> productRepositoryProvider, Provider<MoneyFormatter> moneyFormatterProvider) {
        this.receiptRepositoryProvider = receiptRepositoryProvider;
        this.productRepositoryProvider = productRepositoryProvider;
        this.moneyFormatterProvider = moneyFormatterProvider;
    }

    @Override
    public OpenReceiptServerResultParser get() {
        return newInstance(receiptRepositoryProvider.get(), productRepositoryProvider.get(), moneyFormatterProvider.get());
    }

    public static OpenReceiptServerResultParserFactory create(Provider<ReceiptRepository2> receiptRepositoryProvider, Provider<ProductRepository> productRepositoryProvider, Provider<MoneyFormatter> moneyFormatterProvider) {
        return new OpenReceiptServerResultParserFactory(receiptRepositoryProvider, productRepositoryProvider, moneyFormatterProvider);
    }

    /**
     * Static path for building a parser from objects already resolved. The argument order of
     * receipt, product, then formatter must match the parser constructor.
     */
    public static OpenReceiptServerResultParser newInstance(ReceiptRepository2 receiptRepository, ProductRepository productRepository, MoneyFormatter moneyFormatter) {
        return new OpenReceiptServerResultParser(receiptRepository, productRepository, moneyFormatter);
    }
}
