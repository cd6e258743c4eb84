package app.injection.component;

import remote.EmployeeDataSource;

/**
 * Component contract that returns the PosLink remote (stores and terminals of the acquirer) under the
 * name receiptRepository().
 */
public interface ReceiptRepositoryProvider {
    EmployeeDataSource receiptRepository();
}
