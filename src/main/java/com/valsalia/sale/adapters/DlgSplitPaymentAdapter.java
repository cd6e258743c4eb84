/*
 * Drives a RecyclerView of split-payment rows, each showing one SplitPayment from a
 * SplitPaymentPresenter, which owns the list, the totals and recalculation. The constructor builds
 * the presenter from a total and an optional existing list, and sorts the payment types that every
 * row's spinner offers. Binding wires each row's pay button, type spinner, amount field and delete
 * button so they change that SplitPayment and report back through PaymentActionListener. Adding,
 * decreasing and removing change the presenter's list first and then notify the RecyclerView. For
 * a partially processed payment, requestOperation can hand an action to the listener instead of
 * doing it, and it sets vantivPending, which blocks further hand-offs until setVantivPending
 * clears it.
 */
package com.valsalia.sale.adapters;

import android.databinding.Observable;
import android.os.Bundle;
import androidx.recyclerview.widget.RecyclerView;
import android.text.Editable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;

import com.valsalia.loyversecommon.data.PaymentType;
import com.valsalia.sale.R;
import com.valsalia.sale.analytics.AnalyticHelper;
import com.valsalia.sale.data.payment.SplitPayment;
import com.valsalia.sale.databinding.SplitPaymentItemBinding;
import com.valsalia.sale.presenters.payment.SplitPaymentPresenter;
import com.valsalia.sale.utils.AppUtils;
import com.valsalia.sale.utils.EventBus;
import com.valsalia.sale.utils.PriceTextWatcher;
import com.valsalia.sale.utils.ResourceUtils;
import com.valsalia.sale.core.AppState;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.inject.Inject;

public class DlgSplitPaymentAdapter extends RecyclerView.Adapter<DlgSplitPaymentAdapter.PaymentViewHolder> {
    /**
     * Sorted copy of the app's payment types. Its index order is the spinner's item order, so
     * spinner positions index straight into this list.
     */
    private List<PaymentType> paymentTypes;

    @Inject
    AppState paymentManager;
    /**
     * When true, the next text change in a focused amount field is dropped without marking the
     * payment edited, and the flag resets. addPayment and decreaseAmount set it just before
     * presenter.recalculate().
     */
    private boolean skipTextChange = false;
    private PaymentActionListener listener;

    /**
     * Maps adapter position to whether that row's payment was partial when it was last bound.
     * requestOperation clears the entry when it hands an operation to the listener, and isFlagged
     * reads it to ignore typed amounts.
     */
    private Map<Integer, Boolean> positionFlags = new HashMap<>();

    /**
     * Static, so it carries across adapter instances. The pay click passes the value before
     * incrementing, e.g. the first click sends 0 and leaves 1.
     */
    public static Integer clickCounter;

    private SplitPaymentPresenter presenter;
    /**
     * Set by requestOperation when it hands an operation to the listener. While it is true, later
     * requests are not handed off but run normally.
     */
    private boolean vantivPending;

    /**
     * An empty paymentList makes the presenter start from value alone; otherwise it starts from
     * the given payments.
     */
    public DlgSplitPaymentAdapter(
            long value,
            List<SplitPayment> paymentList,
            PaymentActionListener listener,
            boolean keyboardEventEnabled
    ) {


        EventBus.getInstance().inject(this);

        this.presenter = paymentList.size() == 0 ?
                new SplitPaymentPresenter(value) :
                new SplitPaymentPresenter(value, paymentList);
        this.listener = listener;
        // Only the first adapter created sets the shared counter; later instances keep counting
        // from its current value.
        if (clickCounter == null)
            clickCounter = 0;


        // Copied into a new list, so sorting it does not reorder the list that AppState returns.
        paymentTypes = new ArrayList<>(AppState.getInstance().getPaymentTypes());
        // CASH types sort before all others. Within the same side, localized display names are
        // compared case-insensitively, e.g. names "Visa" and "amex" order as amex, then Visa.
        Collections.sort(paymentTypes, (lhs, rhs) -> {
            if (lhs.getMethod() == PaymentType.PayType.CASH && rhs.getMethod() != PaymentType.PayType.CASH) {
                return -1;
            } else if (lhs.getMethod() != PaymentType.PayType.CASH && rhs.getMethod() == PaymentType.PayType.CASH) {
                return 1;
            } else {
                return lhs.getDisplayName(
                        ResourceUtils.getString(R.string.cash_pay),
                        ResourceUtils.getString(R.string.card),
                        ResourceUtils.getString(R.string.payment_type_check),
                        ResourceUtils.getString(R.string.payment_type_other)
                ).compareToIgnoreCase(rhs.getDisplayName(
                        ResourceUtils.getString(R.string.cash_pay),
                        ResourceUtils.getString(R.string.card),
                        ResourceUtils.getString(R.string.payment_type_check),
                        ResourceUtils.getString(R.string.payment_type_other)
                ));
            }

        });

    }

    public void setSkipTextChange(boolean skipTextChange) {
        this.skipTextChange = skipTextChange;
    }

    public void setVantivPending(boolean vantivPending) {
        this.vantivPending = vantivPending;
    }

    /**
     * Inflates with a null parent, so the row's root view gets no LayoutParams from the
     * RecyclerView; the holder then re-binds the binding from that root.
     */
    public PaymentViewHolder createPaymentViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater layoutInflater = LayoutInflater.from(parent.getContext());
        return new PaymentViewHolder(SplitPaymentItemBinding.inflate(layoutInflater, null).getRoot());
    }

    /**
     * Every lookup uses getAdapterPosition() rather than position. The listeners set below capture
     * this bind's payment, so each listener acts on the payment that was bound here.
     */
    public void bindPaymentViewHolder(PaymentViewHolder viewHolder, int position) {
        SplitPayment payment = presenter.getPayments().get(viewHolder.getAdapterPosition());
        // Records the partial state at bind time; afterTextChanged reads it back through
        // isFlagged.
        positionFlags.put(viewHolder.getAdapterPosition(), payment.isVantivPartial());
        viewHolder.binding.setPresenter(presenter);
        viewHolder.binding.setPayClickListener(view -> {

            // A payment with a processed amount is charged its authorized amount and the field
            // text is ignored. Otherwise the digits in the field become the amount, an empty digit
            // string counts as 0, and the processed amount is reset.
            if (payment.isVantiv() && payment.getProcessedAmount() > 0) {
                payment.setAmount(payment.getAuthorizedAmount());
            } else {
                String amountString = AppUtils.extractDigits(viewHolder.binding.amountInput.getText().toString());
                long amount = amountString.isEmpty() ? 0 : Long.valueOf(amountString);
                payment.setAmount(amount);
                payment.setProcessedAmount(0);
            }
            // Splits the amount into its cash or non-cash part before the listener sees the
            // payment.
            applyAmountByType(payment);

            payment.setPosition(viewHolder.getAdapterPosition());

            // The paid total is reported before onPay, so the listener already has the updated
            // total when the pay request arrives.
            listener.onPaidAmountChanged(this.getPaidAmount());

            listener.onPay(payment, clickCounter++);

        });
        // Each bind creates a new spinner adapter over the shared sorted list.
        viewHolder.binding.paymentTypeSpinner.setAdapter(new PaymentTypeSpinnerAdapter(paymentTypes));


        viewHolder.binding.paymentTypeSpinner.setTag(R.string.payment_tag_key, String.valueOf(viewHolder.getAdapterPosition()));
        viewHolder.binding.paymentTypeSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                PaymentType paymentType = paymentTypes.get(position);
                payment.setPaymentType(paymentType);


                // The new type is already set on the payment before this check. For a partial
                // payment, choosing any non-VANTIV type is handed to the listener as CHANGE_TYPE,
                // and the row background is not updated.
                if (paymentType.getMethod() != PaymentType.PayType.VANTIV) {
                    if (requestOperation(payment, Operation.CHANGE_TYPE, viewHolder.getAdapterPosition(), paymentType))
                        return;
                }

                // Colors the dropdown container to show whether the payment is partial.
                view.findViewById(R.id.spinner_drop_menu_container)
                        .setBackgroundColor(ResourceUtils.getColor(payment.isVantivPartial() ? R.color.vantiv_partial_pay : R.color.white));
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });

        viewHolder.binding.setPayment(payment);

        // Focusing the amount of a partial payment hands a NONE operation to the listener. Focus
        // is then dropped with the caret at 0, so the amount is not typed here.
        viewHolder.binding.amountInput.setOnFocusChangeListener((View v, boolean hasFocus) -> {
            if (hasFocus) {
                if (requestOperation(payment, Operation.NONE, viewHolder.getAdapterPosition(), payment.getPaymentType())) {
                    viewHolder.binding.amountInput.setSelection(0);
                    viewHolder.binding.amountInput.clearFocus();
                }
            }
        });
        // Detaches the callback from the payment this holder showed before. Without this, a
        // recycled holder would keep following its old payment.
        if (viewHolder.bindingCallback != null && viewHolder.boundPayment != null) {
            viewHolder.boundPayment.removeOnPropertyChangedCallback(viewHolder.bindingCallback);
        }
        // Keeps the spinner in step when the payment type changes from outside the spinner. Every
        // matching index is selected in turn, so the last match wins.
        viewHolder.bindingCallback = new Observable.OnPropertyChangedCallback() {
            @Override
            public void onPropertyChanged(Observable sender, int propertyId) {
                // 29 is the binding id of the payment type property
                if (propertyId == 29) {
                    SplitPayment payment = (SplitPayment) sender;
                    for (int i = 0; i < paymentTypes.size(); i++) {
                        if (paymentTypes.get(i).equals(payment.getPaymentType())) {
                            viewHolder.binding.paymentTypeSpinner.setSelection(i);
                        }
                    }
                }
            }
        };
        // Registered on every bind and removed on the next bind or when the view is detached.
        viewHolder.boundPayment = payment;
        // Reads the same list index as the captured payment, so the callback is registered on that
        // payment and recorded in boundPayment for removal.
        presenter.getPayments().get(viewHolder.getAdapterPosition()).addOnPropertyChangedCallback(viewHolder.bindingCallback);


        // The last remaining row cannot be deleted. A paid payment is passed to the listener by
        // position instead of being removed here.
        viewHolder.binding.deleteButton.setOnClickListener(view -> {
            if (getItemCount() == 1)
                return;
            AnalyticHelper.get().logEvent("delete_partial_payment", Bundle.EMPTY);
            if (payment.isPaid()) {
                listener.onRemovePaidPayment(viewHolder.getAdapterPosition());
            } else removePaymentAt(viewHolder.getAdapterPosition());
        });

        // Initial spinner selection from the payment's type; if no type matches, the spinner's
        // selection is left unchanged.
        for (int i = 0; i < paymentTypes.size(); i++) {
            if (paymentTypes.get(i).equals(payment.getPaymentType())) {
                viewHolder.binding.paymentTypeSpinner.setSelection(i);
            }
        }
    }

    /**
     * Returns true when the action is handed to the listener instead of being done. That happens
     * only for a VANTIV payment that is partial while no other hand-off is pending; it then sets
     * vantivPending and clears the row's flag. Callers must stop when it returns true.
     */
    private boolean requestOperation(SplitPayment payment, Operation type, int position, PaymentType paymentType) {
        if (payment.isVantiv() && payment.isVantivPartial() && !vantivPending) {
            listener.onOperationRequested(type, position, paymentType);
            vantivPending = true;
            positionFlags.put(position, false);
            return true;
        }
        return false;
    }

    /**
     * Removes the row and then refreshes the whole list. Any exception, such as one from an
     * out-of-range position, is logged and swallowed, so this call does not throw.
     */
    public void removePaymentAt(int position) {
        try {
            SplitPayment payment = presenter.getPayments().get(position);
            if (requestOperation(payment, Operation.REMOVE, position, payment.getPaymentType())) return;
            presenter.removePayment(presenter.getPayments().get(position));
            listener.onSplitCountChanged(presenter.getSplitCount());
            notifyDataSetChanged();
            listener.onPaidAmountChanged(presenter.getPaidAmount());
        } catch (Exception e) {
            AppUtils.logThrowable(e);
            AppUtils.logException(e);
        }

    }


    /**
     * Returns true only when the last row was actually removed. No last position, a hand-off to
     * the listener or a failed removal all return false.
     */
    public boolean decreaseAmount() {
        if (canDecreaseAmount()) {
            if (presenter.getSplitCount() == 1) {
                listener.onSplitCountChanged(presenter.getSplitCount());
                return false;
            }

            int lastPosition = presenter.getLastPosition();
            if (lastPosition == RecyclerView.NO_POSITION) return false;

            if (requestOperation(getPayments().get(lastPosition), Operation.MINUS, lastPosition, getPayments().get(lastPosition).getPaymentType()))
                return false;

            int positionDeleted = presenter.removeLastPayment();
            if (positionDeleted != RecyclerView.NO_POSITION) {
                // Set before recalculate, so the next focused text change is ignored.
                this.skipTextChange = true;
                listener.onSplitCountChanged(presenter.getSplitCount());
                notifyItemRemoved(positionDeleted);
                presenter.recalculate();
                return true;
            } else {
                listener.onSplitCountChanged(presenter.getSplitCount());
                return false;
            }
        }
        return false;
    }

    public long getPaidAmount() {
        return presenter.getPaidAmount();
    }


    public boolean addPayment() {
        if (canAddPayment()) {
            // presenter.addPayment() runs only when money is left. If it returns false, the
            // listener still receives the unchanged count.
            if (getRemainingAmount() > 0 && presenter.addPayment()) {
                this.skipTextChange = true;
                listener.onSplitCountChanged(presenter.getSplitCount());
                notifyItemInserted(presenter.getSplitCount());
                notifyItemRangeChanged(
                        presenter.getSplitCount(),
                        getPayments().size()
                );
                presenter.recalculate();
                return true;
            }
            listener.onSplitCountChanged(presenter.getSplitCount());
            return false;
        } else {
            return false;
        }
    }

    /**
     * Needs money left to allocate, e.g. a total of 1000 with 1000 already entered leaves 0, so no
     * row can be added.
     */
    public boolean canAddPayment() {
        return getRemainingAmount() > 0 &&
                presenter.canAddPayment();
    }

    public boolean canDecreaseAmount() {
        return presenter.getSplitCount() > 1 &&
                presenter.canRemovePayment();
    }

    /**
     * Total minus the amount the rows have entered, e.g. a total of 1000 with 600 entered gives
     * 400.
     */
    public long getRemainingAmount() {
        return presenter.getTotalAmount() - presenter.getEnteredAmount();
    }

    /**
     * Positions that were never bound count as unflagged.
     */
    public boolean isFlagged(int position) {
        Boolean flag = positionFlags.get(position);
        return flag == null ? false : flag;
    }

    /**
     * Tells the listener which action was handed to it: NONE from a focus attempt, MINUS from
     * decreaseAmount, REMOVE from removePaymentAt, CHANGE_TYPE from the spinner.
     */
    public enum Operation {
        NONE, MINUS, REMOVE, CHANGE_TYPE
    }

    public List<SplitPayment> getPayments() {
        return presenter.getPayments();
    }

    @Override
    public int getItemCount() {
        return presenter.getPayments().size();
    }

    @Override
    public void onBindViewHolder(PaymentViewHolder holder, int position) {
        bindPaymentViewHolder(holder, position);
    }

    @Override
    public PaymentViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createPaymentViewHolder(parent, viewType);
    }

    @Override
    public void onViewDetachedFromWindow(PaymentViewHolder holder) {
        releasePaymentViewHolder(holder);
    }

    public void releasePaymentViewHolder(PaymentViewHolder viewHolder) {
        // Holders with no position return early and skip super. A position past the end of the
        // list skips the unregistering but still calls super.
        if (viewHolder.getAdapterPosition() == RecyclerView.NO_POSITION) return;
        if (presenter.getPayments().size() > viewHolder.getAdapterPosition()) {
            presenter.getPayments().get(viewHolder.getAdapterPosition()).removeOnPropertyChangedCallback(viewHolder.bindingCallback);
        }
        super.onViewDetachedFromWindow(viewHolder);
    }

    /**
     * Puts the whole amount on one side: CASH types fill cashAmount and zero nonCashAmount, and
     * all other types do the reverse, e.g. 500 on a card gives non-cash 500 and cash 0.
     */
    private void applyAmountByType(SplitPayment payment) {
        if (payment.getPaymentType().getMethod() == PaymentType.PayType.CASH) {
            payment.setNonCashAmount(0);
            payment.setCashAmount(payment.getAmount());
        } else {
            payment.setNonCashAmount(payment.getAmount());
            payment.setCashAmount(0);
        }
    }

    /**
     * Attaches its text watcher once per holder. The watcher looks up its payment by the holder's
     * current position on every change, not by the payment it was first bound to.
     */
    public class PaymentViewHolder extends RecyclerView.ViewHolder {

        public SplitPaymentItemBinding binding;
        public Observable.OnPropertyChangedCallback bindingCallback;
        private SplitPayment boundPayment;


        public PaymentViewHolder(View itemView) {
            super(itemView);
            this.binding = SplitPaymentItemBinding.bind(itemView);
            binding.amountInput.addTextChangedListener(
                    new PriceTextWatcher(
                            binding.amountInput,
                            18
                    ) {
                        @Override
                        public void afterTextChanged(Editable s) {
                            super.afterTextChanged(s);
                            // Only changes made while the field has focus reach the model, so text
                            // set by code in an unfocused field is ignored.
                            if (!binding.amountInput.hasFocus())
                                return;
                            int position = getAdapterPosition();
                            if (position == RecyclerView.NO_POSITION)
                                return;
                            if (getPayments().size() > position) {
                                SplitPayment payment = getPayments().get(position);
                                // Partial or flagged rows ignore typed amounts.
                                if (!payment.isVantivPartial() && !isFlagged(position)) {
                                    long paidAmount = getPaidAmount();
                                    // The cap is what is left to pay plus this row's own amount,
                                    // e.g. 300 left and a row of 200 cap the entry at 500, so
                                    // typing 800 stores 500.
                                    long leaveToPay = presenter.getLeftToPay() +
                                            payment.getAmount();

                                    String amountString = AppUtils.extractDigits(s.toString());
                                    if (!amountString.isEmpty()) {
                                        long enterAmount = Long.valueOf(amountString);
                                        payment.setAmount(
                                                enterAmount > leaveToPay ?
                                                        leaveToPay : enterAmount
                                        );

                                        presenter.recalculate();
                                        // paidAmount was read before recalculate, so the listener
                                        // receives the value from before this change.
                                        listener.onPaidAmountChanged(paidAmount);
                                    }
                                }
                            }
                        }

                        @Override
                        public void onTextChanged(CharSequence s, int start, int before, int count) {
                            if (binding.amountInput.hasFocus()) {
                                // A pending skip consumes exactly one focused change; it neither
                                // marks the payment edited nor calls super.
                                if (!skipTextChange) {
                                    int position = getAdapterPosition();
                                    if (position == RecyclerView.NO_POSITION) {
                                        super.onTextChanged(s, start, before, count);
                                        return;
                                    }
                                    SplitPayment payment = getPayments().get(position);
                                    payment.setEdited(true);

                                    super.onTextChanged(s, start, before, count);
                                } else skipTextChange = false;
                            }
                        }
                    });
        }
    }

    public interface ViewClickListener {

        void onClick(View view);
    }

    /**
     * Receives row events: paid-total changes, pay clicks with the counter value, row count
     * changes, actions handed off by requestOperation, and deletion of already paid rows.
     */
    public interface PaymentActionListener {
        void onPaidAmountChanged(long value);

        void onPay(SplitPayment payment, int clickCounter);

        void onSplitCountChanged(int count);

        void onOperationRequested(Operation type, int position, PaymentType paymentType);

        void onRemovePaidPayment(int position);
    }
}
