package com.valsalia.sale.dialogs.other;

import android.app.Dialog;
import android.os.Bundle;
import androidx.fragment.app.DialogFragment;

import com.afollestad.materialdialogs.MaterialDialog;
import com.valsalia.sale.R;
import com.valsalia.sale.core.App;
import com.valsalia.sale.utils.AppUtils;
import com.valsalia.sale.utils.ResourceUtils;

/**
 * Shows a fiscal error dialog whose message is looked up from the name of an ErrorCode constant.
 */
public class DlgSimpleError extends DialogFragment {
    private static String errorKey = "error_key";

    public static DlgSimpleError newInstance(String errorText) {
        Bundle bundle = new Bundle();
        // The value must be an ErrorCode constant name such as "FP_IO_ERROR", not its number,
        // because fromName matches on name().
        bundle.putString(errorKey, errorText);
        DlgSimpleError fragment = new DlgSimpleError();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        MaterialDialog.Builder mBuilder = new MaterialDialog.Builder(getActivity());
        Bundle arguments = getArguments();
        // Without this argument the dialog is built with no message text.
        if (arguments != null && arguments.containsKey(errorKey)) {
            String errorCode = arguments.getString(errorKey);
            // A null or unknown name resolves to UNKNOWN, so the message always gets some
            // description.
            String msg = ResourceUtils.getString(R.string.fiscal_error) + " " + ErrorCode.fromName(errorCode).getDescription();
            mBuilder.content(msg);
        }
        return mBuilder.build();
    }

    /**
     * Descriptions are read from printing_error_fpXX by ordinal(), not by errorCode. That array
     * needs one entry per constant, in this exact order, with UNKNOWN at index 0. Because of the
     * gaps in the codes, ordinal and code drift apart. FP_IO_ERROR (0x0A) is ordinal 10, while
     * __INVALID_CODE__ (0x1B = 27) is ordinal 25. Inserting or reordering a constant shifts every
     * later description.
     */
    public enum ErrorCode {
        UNKNOWN(-1),
        FP_OK(0x00),                       //no error
        FP_INVALID_HANDLE(0x01),           //invalid device handle
        FP_DEVICE_NOT_OPENED(0x02),        //device not opened
        FP_DEVICE_NOT_WRITE(0x03),         //cannot write to the device
        FP_DEVICE_NOT_READ(0x04),          //cannot read from the device
        FP_DEVICE_TIME_OUT(0x05),          //timeout expired
        FP_INSUFFICIENT_RESOURCES(0x06),   //insufficient resources
        FP_INVALID_PARAMETER(0x07),        //invalid parameter value
        FP_OTHER_ERROR(0x08),              //other error
        /**
         * No constant exists for 0x09. From here on, ordinal is no longer code + 1.
         */
        FP_IO_ERROR(0x0A),                 //I/O error
        __Z1_NEEDED__(0x0B),                 //Z report is needed
        __MR_DISABLE__(0x0C),                 //sale disabled
        __OVERFLOW_CHECK_SUM__(0x0D),                 //overflow of check sum
        __DISABLED_COMMAND__(0x0E),                 //disabled command
        __PAYMASTER_ERROR__(0x0F),                 //paymastr internal error
        __NEGATIVE_SUM__(0x10),                 //negative sum
        __GOOD_QTY_IS_NEGATIVE__(0x11),                 //goods quantity is negative
        __SHIFT_TIME_EXPIRED__(0x12),                 //shift time expired
        __INVALID_PAYMENT_TYPE__(0x13),                 //invalid type of payment
        __BAD_PRICE__(0x14),                 //bad price for goods
        __INV_PARAMETER__(0x15),                 //invalid command parameter
        __GOOD_IN_CHECK__(0x16),                 //good in check
        __GOOD_IS_INVALID__(0x17),                 //good not found invalid
        __INVALID_BARCODE__(0x18),                 //invalid barcode
        __INVALID_CODE__(0x1B),                 //invalid good code
        __GOODS_IS_NOT_DEVIDEABLE__(0x1C),                 //goods is not deviadable
        __FISCAL_MEM_IS_NEAR_FULL__(0x1D),                 //fiscal memory is near full
        __FISCAL_MEM_IS_FULL__(0x1E),                 //fiscal memory if full
        __CRASH_OUT_MEM_IS_FULL__(0x1F),                 //crash out memory is full
        __DLD_OP_EXIST__(0x20),                 //DLD operation is already exist
        __CLIENT_CARD_NOT_VALID__(0x21),                 //client card is not valid
        __NO_EXCHANGE__(0x22),                 //no exchange
        __CMB_PAYMENT_DISABLED__(0x23),                 //combined payment is disabled
        __INVALID_PAYMASTER__(0x24),                 //invalid paymaster mode
        __NOT_ENOUGH_ROOM__(0x25),                 //not enough room
        __NO_SPACE_IN_EKL__(0x26),                 //no place in EKL for client card
        __NO_SPACE_IN_GDB__(0x27),                 //no place in GDB
        __NO_SPACE_IN_REKL__(0x28),                 //no place in REKL
        __GDB_IS_SET__(0x29),                 //good data base is set
        __GDB_IS_NOT_SET__(0x2A),                 //good data base is not set
        __ECR_IS_BUSY__(0x2B),                 //ECR is busy now
        __JRNL_IS_NOT_CLEARED__(0x2C),                 //JRNL file is not cleared
        __INVALID_PWD_ERROR_(0x2D),                 //invalid password - error
        __GDB_SET_INVALID__(0x2E),                 //GDB set invalid
        __PRICE_PRESENT__(0x2F),                 //price present
        __CANCEL_DISABLED__(0x30),                 //cancel disabled
        __GOOD_IS_SALE_DISABLED__(0x31),                 //good is sale disabled
        __FLASH_READ_ERROR__(0x32),                 //flash reading error
        __MFC_NUM_INVALID__(0x33),                 //MFC number is invalid
        __FLASH_WRITE_ERROR__(0x34),                 //flash writing error
        __GOOD_UNABLE_TO_DELETE__(0x36),                 //goods not found. Impossible to delete
        __FM_NO_DATA__(0x37),                 //fiscal memory no data
        __TAX_INS_INV_PWD__(0x38),                 //tax inspector invalid password
        __ADM_INV_PWD__(0x39),                 //administrator invalid password
        __OP_INV_PWD__(0x3A),                 //operator invalid password
        __ECR_72H_BLOCKED__(0x3C),                 //ECR 72h blocked
        __ECR_AUTH_BLOCKED__(0x3D),                 //ECR authentication
        __NAC1_ECR_AUTH_1_ERR__(0x41),                 //incorrect NAC1 and ECR authentication 1
        __ECR_AUTH_2_ERR__(0x42),                 //ECR authentication 2 error
        __SERVICE_DATE_EXPIRED__(0x4F),                 //service date expired
        __FISCAL_MEM_WRITE_ERROR__(0x50),                 //fiscal memory writing error
        __RTC_FAIL__(0x51),                 //RTC failure
        __HOST_DATA_ERROR__(0x52),                 //Host data error
        __NO_PAPEER__(0x61),                 //no paper
        __UNEXPECTED_RESP_ID__(0xFE),                 //unexpected respID from the printer
        __RESP_TIMEOUT__(0xFF);                 //printer response timeout

        int errorCode;

        ErrorCode(int errorCode) {
            this.errorCode = errorCode;
        }

        /**
         * This is an exact, case-sensitive match on the constant name. It returns UNKNOWN for null
         * or for any name not listed.
         */
        public static ErrorCode fromName(String errorCode) {
            ErrorCode[] codes = ErrorCode.values();
            for (ErrorCode code : codes) {
                if (code.name().equals(errorCode)) {
                    return code;
                }
            }

            return UNKNOWN;
        }

        public String getDescription(){
            // The array is read on every call. If it has fewer entries than values(), the lookup
            // below throws ArrayIndexOutOfBoundsException.
            String [] descriptions = App.getInstance().getResources().getStringArray(R.array.printing_error_fpXX);
            return descriptions[this.ordinal()];
        }
    }
}
