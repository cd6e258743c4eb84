package payment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.EditText
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.fragment.app.activityViewModels
import com.valsalia.R

/**
 * The refund's amount: entered (in minor units) when the caller gave none, then confirmed with
 * Refund, or left with Cancel.
 */
class PaymentFragment : Fragment() {

    private val viewModel: PayPalQrcRefundViewModel by activityViewModels()

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        inflater.inflate(R.layout.fragment_refund_qrc, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val input = view.requireViewById<EditText>(R.id.qrc_refund_amount_input)
        val amount = view.requireViewById<TextView>(R.id.qrc_refund_amount)
        val confirm = view.requireViewById<Button>(R.id.qrc_refund_confirm)
        view.requireViewById<Button>(R.id.qrc_refund_cancel).setOnClickListener { viewModel.cancel() }
        viewModel.state.observe(viewLifecycleOwner) { state ->
            val confirming = state as? PayPalQrcRefundViewModel.State.Confirm
            input.visibility = if (confirming == null) View.VISIBLE else View.GONE
            amount.visibility = if (confirming == null) View.GONE else View.VISIBLE
            amount.text = confirming?.amount?.toString().orEmpty()
            confirm.setText(if (confirming == null) R.string.qrc_refund_next else R.string.qrc_refund_confirm)
            confirm.setOnClickListener {
                if (confirming == null) input.text.toString().toLongOrNull()?.let(viewModel::enterAmount) else viewModel.confirm()
            }
        }
    }
}
