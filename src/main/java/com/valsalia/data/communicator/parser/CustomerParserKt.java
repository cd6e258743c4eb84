package com.valsalia.data.communicator.parser;

import com.valsalia.domain.Customer;

import kotlin.jvm.functions.Function0;

/**
 * Parse customer and throw [CustomerParseError] in case of any error inside [parse] code block.
 */
public abstract class CustomerParserKt {
    /**
     * Returns whatever parse returns, with no null check on the result.
     */
    public static Customer parseCustomer(Long customerId, Function0<Customer> parse) {
        return parseCustomerOrThrow(customerId, parse);
    }

    private static final Customer parseCustomerOrThrow(Long customerId, Function0<Customer> parse) {
        Customer customer;
        try {
            customer = parse.invoke();
        } catch (Throwable error) {
            // With a null customerId, the original error is rethrown unchanged. Otherwise it is
            // wrapped in CustomerParseError together with the id. Any Throwable is caught,
            // including Errors.
            Throwable cause = customerId != null ? (Throwable) (new CustomerParseError(customerId.longValue(), error)) : error;
            throw sneakyThrow(cause);
        }
        return customer;
    }

    // Rethrows any throwable without declaring it, as Kotlin code does.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
