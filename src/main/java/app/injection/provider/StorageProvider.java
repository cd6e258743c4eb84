package app.injection.provider;

import com.valsalia.domain.repository.ReceiptRepository;

/** Component contract that exposes the stored receipts under the name receiptRepository(). */
public interface StorageProvider {

    ReceiptRepository receiptRepository();
}
