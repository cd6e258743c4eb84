package com.valsalia.data.communicator.parser;

import com.valsalia.domain.Product;

import kotlin.jvm.functions.Function0;

/**
 * Parse product and throw [ProductParseError] in case of any error inside [parse] code block.
 */
public abstract class ProductParserKt {
    /**
     * Returns whatever parse returns, with no null check on the result.
     */
    public static Product parseProduct(Long productId, Function0<Product> parse) {
        return parseProductOrThrow(productId, parse);
    }

    private static final Product parseProductOrThrow(Long productId, Function0<Product> parse) {
        Product product;
        try {
            product = parse.invoke();
        } catch (Throwable error) {
            // With a null productId, the original error is rethrown unchanged. Otherwise it is
            // wrapped in ProductParseError together with the id. Any Throwable is caught,
            // including Errors.
            Throwable cause = productId != null ? (Throwable) (new ProductParseError(productId.longValue(), error)) : error;
            throw sneakyThrow(cause);
        }
        return product;
    }

    // Rethrows any throwable without declaring it, as Kotlin code does.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
