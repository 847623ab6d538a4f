/*
 * Lets the user enter a PayPal withdrawal amount, checks it against limits, sends the withdrawal
 * request and hands a status back to the previous screen. The fragment arguments supply the
 * payment type and account info. The config settings supply the minimum, the maximum and the
 * allowed digits before the point, and an asynchronous balance request can lower the maximum
 * further. A text watcher trims each edit, stores it in totalAmount and re-validates, which
 * enables or disables the proceed button. On proceed, the amount and account are posted as JSON.
 * The outcome becomes a TptcTransStatus that is set as a fragment result before navigating up, or
 * it is shown inline or in a popup.
 */
package com.dalmenia.betdroid_lib.nativeNetwork.ui.cashier;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultCallback;
import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;
import androidx.databinding.DataBindingUtil;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.navigation.NavController;
import androidx.navigation.fragment.NavHostFragment;

import com.dalmenia.betdroid_lib.BetdroidApplication;
import com.dalmenia.betdroid_lib.R;
import com.dalmenia.betdroid_lib.databinding.FragmentWithdrawalBinding;
import com.dalmenia.betdroid_lib.eventbus.PaymentEvent;
import com.dalmenia.betdroid_lib.initialize.loadtask.configs.SingleInitConfig;
import com.dalmenia.betdroid_lib.nativeNetwork.NetWorkCallBacks;
import com.dalmenia.betdroid_lib.nativeNetwork.NetWorkService;
import com.dalmenia.betdroid_lib.nativeNetwork.NevadaWebViewActivity;
import com.dalmenia.betdroid_lib.nativeNetwork.StringResourcesService;
import com.dalmenia.betdroid_lib.nativeNetwork.api_fault.ApiFaultException;
import com.dalmenia.betdroid_lib.nativeNetwork.api_fault.ApiFaultReason;
import com.dalmenia.betdroid_lib.nativeNetwork.model.Balance;
import com.dalmenia.betdroid_lib.nativeNetwork.model.ConfigSettings;
import com.dalmenia.betdroid_lib.nativeNetwork.model.PXPTptcStatusResponse;
import com.dalmenia.betdroid_lib.nativeNetwork.model.TptcTransStatus;
import com.dalmenia.betdroid_lib.nativeNetwork.response.PaypalAccountInfo;
import com.dalmenia.betdroid_lib.util.UiHelper;
import com.dalmenia.betdroid_lib.wrapper_handler.nevada.ui.LoadingDialog;
import com.dalmenia.betdroid_lib.wrapper_handler.nevada.ui.PaymentView;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import asynctask.EventLogger;

import java.text.DecimalFormat;

import okhttp3.ResponseBody;

import retrofit2.Response;

public class WithdrawalFragment extends Fragment implements View.OnClickListener {
    private static final String ARG_PARAM1 = "param1";
    private static final String ARG_PARAM2 = "param2";
    private FragmentWithdrawalBinding binding;

    private ActivityResultLauncher<Intent> mLauncher;
    private ConfigSettings configSettings;
    private DecimalFormat decimalFormat;
    private StringResourcesService stringResources;

    private String currencyCode;
    private PaymentView.PaymentType paymentType;
    private Double playerLimit;
    private Button button;
    private Balance balance;

    private String mParam1;
    private String mParam2;
    private LoadingDialog loadingDialog;
    private PaypalAccountInfo payPalAccountInfo;

    public WithdrawalFragment() {
        // Required empty public constructor
    }

    /**
     * Use this factory method to create a new instance of
     * this fragment using the provided parameters.
     *
     * @param param1 Parameter 1.
     * @param param2 Parameter 2.
     * @return A new instance of fragment WithdrawalFragment.
     */
    public static WithdrawalFragment newInstance(String param1, String param2) {
        // Stores the two strings under the param1 and param2 keys, which onCreate reads back into
        // mParam1 and mParam2.
        WithdrawalFragment fragment = new WithdrawalFragment();
        Bundle args = new Bundle();
        args.putString(ARG_PARAM1, param1);
        args.putString(ARG_PARAM2, param2);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            mParam1 = getArguments().getString(ARG_PARAM1);
            mParam2 = getArguments().getString(ARG_PARAM2);
        }

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        binding = DataBindingUtil.inflate(inflater, R.layout.fragment_withdrawal, container, false);
        this.stringResources = StringResourcesService.getInstance();
        binding.setStringResources(stringResources);
        loadingDialog = new LoadingDialog(getActivity());
        setDataFromBundle();
        configSettings = SingleInitConfig.getInstance().getConfigSettings();
        setConfigValues();
        decimalFormat = new DecimalFormat("0.00");
        binding.proceedPayment.setOnClickListener(this);
        binding.ivClear.setOnClickListener(this);

        textWatcherForWithdrawAmount();
        // Registered with each view and unregistered in onDestroyView, so the two stay paired.
        BetdroidApplication.instance().getEventBus().register(this);
        settingMinMaxWithdrawalLimit();
        // registerForActivityResult has to be called before the fragment is started, and
        // onCreateView runs early enough for that. A returned "status" extra is forwarded through
        // the same path as network outcomes.
        mLauncher = registerForActivityResult(
                new ActivityResultContracts.StartActivityForResult(),
                new ActivityResultCallback<ActivityResult>() {
                    @Override
                    public void onActivityResult(ActivityResult result) {
                        if (result != null && result.getData() != null) {
                            TptcTransStatus status = (TptcTransStatus) result.getData().getSerializableExtra("status");
                            sendStatusResult(status);
                        }
                    }
                });
        // Relies on setDataFromBundle having read "PaypalPlayerInfo" earlier in onCreateView;
        // without that argument payPalAccountInfo stays null.
        setAccountInfo();
        return binding.getRoot();
    }

    private void setAccountInfo() {
        binding.paypalAccountId.setText(payPalAccountInfo.getEmailAddress());
    }


    /**
     * Limits are set only for PayPal with non-null config. Otherwise minimumAmount and
     * maximumAmount keep their field defaults and MAX_BEFORE_POINT stays 0.
     */
    private void setConfigValues() {
        if (configSettings != null) {
            if (paymentType == PaymentView.PaymentType.PayPal) {
                minimumAmount = configSettings.getMobilePayPalMinWithdraw();
                maximumAmount = configSettings.getMobilePayPalMaxWithdraw();
                // The digit cap is the character count of the configured maximum string. For
                // example, a string of four characters allows four characters before the point.
                MAX_BEFORE_POINT = configSettings.getMobilePayPalMaxWithdrawString().length();
            }
        }
    }

    /**
     * getArguments() must be non-null here. Both keys are optional and are only read when present.
     */
    private void setDataFromBundle() {
        if (getArguments().containsKey("PaymentType")) {
            paymentType = (PaymentView.PaymentType) getArguments().getSerializable("PaymentType");
            if (paymentType != null) {
                ((AppCompatActivity) getActivity()).getSupportActionBar().setTitle(stringResources.getString(paymentType.getTitle() + " " + paymentType.getTransactionType().name()));
                binding.ivPayment.setImageResource(paymentType.getResoutceId());
            }
        }

        if (getArguments().containsKey("PaypalPlayerInfo")) {
            payPalAccountInfo = getArguments().getParcelable("PaypalPlayerInfo");
        }
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.proceed_payment) {
            proceedPayment();
        } else if (id == R.id.iv_clear) {
            clearValues();
        }
    }


    /**
     * Filled by setConfigValues and used by decimalConversion to cut off extra integer digits.
     */
    private int MAX_BEFORE_POINT;
    private int MAX_DECIMAL = 2;
    private double totalAmount;
    /**
     * Double.MIN_VALUE is the smallest positive double, so with this default an amount of 0 still
     * fails the minimum check.
     */
    private double minimumAmount = Double.MIN_VALUE;
    /**
     * May be lowered to the player's balance once the getBalance response arrives.
     */
    private double maximumAmount = Double.MAX_VALUE;


    private void textWatcherForWithdrawAmount() {

        binding.withdrawalAmount.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Reads the text from the view rather than from s, though both refer to the same
                // field.
                String amount = binding.withdrawalAmount.getText().toString();
                // Check if edittext is empty or holds only a point
                if (amount.isEmpty() || ((amount.length() == 1) && amount.startsWith("."))) {
                    proceedBtnEnableDisable();
                    return;
                }else{
                    // Trim the amount to the allowed digits before and after the point
                    String trimmedAmount = decimalConversion(amount);
                    // setText fires this watcher again. The second pass sees text that is already
                    // trimmed, so this check stops the recursion. The cursor is then moved to the
                    // end, because setText resets it.
                    if(!trimmedAmount.equals(amount)) {
                        binding.withdrawalAmount.setText(trimmedAmount);
                        int pos = binding.withdrawalAmount.getText().length();
                        binding.withdrawalAmount.setSelection(pos);
                    }
                    // For example, "12.345" is trimmed to "12.34" and stored as 12.34, which both
                    // validation and the request body read.
                    totalAmount = Double.parseDouble(trimmedAmount);
                    validationForAmount();
                    proceedBtnEnableDisable();
                }
            }
        });

        binding.withdrawalAmount.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // A null event means the keyboard action button was used. Either way the stored
                // amount is rewritten with two decimals, for example 12.5 becomes "12.50".
                // Returning false lets the default action handling continue.
                if (event == null || event.getKeyCode() == KeyEvent.KEYCODE_ENTER || event.getKeyCode() == KeyEvent.KEYCODE_NUMPAD_ENTER){
                    binding.withdrawalAmount.setText(decimalFormat.format(totalAmount));
                }
                return false;
            }
        });
    }

    private void clearValues() {
        // Reset first so that later checks do not see the old amount.
        totalAmount = 0;
        binding.withdrawalAmount.setText("");
        proceedBtnEnableDisable();
        // setText("") runs the watcher, and validation then shows "Invalid Amount" for the empty
        // field. Hiding the error layout last keeps a cleared field free of that message.
        binding.withdrawalErrorLayout.setVisibility(View.GONE);
    }

    private void proceedPayment() {
        // Validated again on click because the maximum may have dropped after the last edit, when
        // the balance arrived.
        if (validationForAmount())
        withdrawalCommandExecute();
    }

    /**
     * Walks the string once and copies characters until a limit is hit. A leading "." gets a "0"
     * prefix. With MAX_BEFORE_POINT 4, "12345.6" returns "1234"; ".567" becomes "0.567" and
     * returns "0.56". Any characters after the first point count as decimals, including a second
     * point.
     */
    public String decimalConversion(String amount){
        if(amount.charAt(0) == '.') {
            amount = "0" + amount;
        }
        int len = amount.length();
        int dotIndex = 0;
        int decimalIndex = 0;
        boolean isDecimal = false;
        String finalValue = "";
        for (int i = 0; i < len; i++) {
            char ch = amount.charAt(i);
            if((ch != '.') && (!isDecimal)){
                dotIndex = dotIndex + 1;
                if (dotIndex > MAX_BEFORE_POINT) {
                    return finalValue;
                }
            }else if (ch == '.'){
                isDecimal = true;
            }else{
                decimalIndex = decimalIndex + 1;
                if (decimalIndex > MAX_DECIMAL) {
                    return finalValue;
                }
            }
            finalValue = finalValue + ch;
        }
        return finalValue;
    }

    private void withdrawalCommandExecute() {
        configSettings.getMobilePaypalWithdrawalPollinterval();
        configSettings.getMobilePaypalWithdrawalMaxPollCount();
        loadingDialog.showDialog();
        try {
            JsonObject jsonObject = new JsonObject();
            Gson gson =  new Gson();
            String stringFromUser =  gson.toJson(payPalAccountInfo, PaypalAccountInfo.class);
            // The account object is serialized with Gson and parsed back into a JsonElement, so it
            // nests as an object under "AccountInfo" instead of appearing as a quoted string.
            jsonObject.add("AccountInfo", new JsonParser().parse(stringFromUser));
            jsonObject.addProperty("Amount",totalAmount);
            jsonObject.addProperty("RequestTimeout","");
            // The callback runs later; the surrounding try only catches errors thrown while
            // building and sending the request.
            NetWorkService.getInstance(getActivity()).paypalWithdraw(jsonObject, new NetWorkCallBacks() {
                @Override
                public void onSuccess(Response response) {
                    loadingDialog.hideDialog();
                    if (response.isSuccessful()) {
                        // Any successful response reports WithdrawalRequested with a fixed
                        // message. The parsed body is not used.
                        PXPTptcStatusResponse pxpTptcStatusResponse = new PXPTptcStatusResponse();
                        pxpTptcStatusResponse.setStatus(TptcTransStatus.WithdrawalRequested.getStatus());
                        pxpTptcStatusResponse.setISOFriendlyMessage("Your withdrawal is requested. Your funds will be with you in 2 hours.");
                        sendEventTo(pxpTptcStatusResponse);
                    } else if ((response.errorBody() != null)) {
                        handleException(response.errorBody());
                    }else{
                        PXPTptcStatusResponse pxpTptcStatusResponse = new PXPTptcStatusResponse();
                        pxpTptcStatusResponse.setStatus(TptcTransStatus.Failure.getStatus());
                        pxpTptcStatusResponse.setISOFriendlyMessage("There is a Problem with Service. Please try after some time");
                        sendEventTo(pxpTptcStatusResponse);
                    }
                }

                @Override
                public void onFailure(Object body) {
                    // No result is sent on failure, so the user stays on this screen.
                    loadingDialog.hideDialog();
                }
            });
        } catch (Exception e) {
            showErrorPopUp("Error", e.getMessage());
        }
    }

    /**
     * Runs once per view creation and shows the loading dialog until the balance request answers.
     * Until then, only the config limits apply.
     */
    private void settingMinMaxWithdrawalLimit() {
        loadingDialog.showDialog();
        NetWorkService.getInstance(getActivity()).getBalance(new NetWorkCallBacks() {
            @Override
            public void onSuccess(Response response) {
                try {
                    loadingDialog.hideDialog();
                    if (response.isSuccessful()) {
                        balance = (Balance) response.body();
                        double limit = balance.getBalance();
                        // Takes the smaller of the configured maximum and the balance. For
                        // example, a maximum of 500 and a balance of 120.35 give 120.35.
                        maximumAmount = Math.min(maximumAmount, limit);
                    }
                } catch (Exception e) {
                    loadingDialog.hideDialog();
                }
            }

            @Override
            public void onFailure(Object body) {
                loadingDialog.hideDialog();
            }
        });
    }


    /**
     * Checks in a fixed order: empty text, then below the minimum, then above the maximum. Each
     * failure shows its message and returns false. It is called on every edit, so errors appear
     * while the user types, not only on proceed.
     */
    private boolean validationForAmount() {
       if(binding.withdrawalAmount.getText().length() == 0) {
           binding.withdrawalErrorLayout.setVisibility(View.VISIBLE);
           binding.withdrawalErrorText.setText("Invalid Amount");
           return false;
       }else if(totalAmount < minimumAmount){
           binding.withdrawalErrorLayout.setVisibility(View.VISIBLE);
           // The currency code is read from the PXP card setting in the config, not from
           // currencyCode.
           String errorMessage = String.format("Please enter an amount greater than the minimum deposit of %s %s", configSettings.getMobilePXPCardCurrencyCode(), decimalFormat.format(minimumAmount));
           binding.withdrawalErrorText.setText(errorMessage);
           return false;
       }else if(totalAmount > maximumAmount){
           binding.withdrawalErrorLayout.setVisibility(View.VISIBLE);
           String errorMessage = String.format("The maximum deposit for this option is %s %s", configSettings.getMobilePXPCardCurrencyCode(), decimalFormat.format(maximumAmount));
           binding.withdrawalErrorText.setText(errorMessage);
           return false;
       }else{
           binding.withdrawalErrorLayout.setVisibility(View.GONE);
           return true;
       }
    }

    /**
     * Both the enabled flag and the colours follow the validation result, and the check runs the
     * same side effects on the error views.
     */
    private void proceedBtnEnableDisable() {
        if(validationForAmount()){
            binding.proceedPayment.setEnabled(true);
            binding.proceedPayment.setBackgroundColor(ContextCompat.getColor(getActivity(),R.color.brand_color));
            binding.proceedPayment.setTextColor(ContextCompat.getColor(getActivity(),R.color.black));
        }else{
            binding.proceedPayment.setEnabled(false);
            binding.proceedPayment.setBackgroundColor(ContextCompat.getColor(getActivity(),R.color.grey_light));
            binding.proceedPayment.setTextColor(ContextCompat.getColor(getActivity(),R.color.nv_inactive_btn_text_color));
        }
    }

    private void updateAmount() {
        binding.withdrawalAmount.setText(decimalFormat.format(totalAmount));
        binding.withdrawalAmount.setSelection(binding.withdrawalAmount.getText().length());
        proceedBtnEnableDisable();
    }

    private void launchWebView(String ticketId, String subTicketId, String notificationUrl, long tptcId) {
        clearValues();
        Intent intent = new Intent(BetdroidApplication.instance(), NevadaWebViewActivity.class);
        intent.putExtra("PaymentType", paymentType);
        intent.putExtra("cashisr_url", ticketId);
        intent.putExtra("RedirectValue", subTicketId);
        if (!TextUtils.isEmpty(notificationUrl)) {
            intent.putExtra("NotificationUrl", notificationUrl);
        }
        if (!TextUtils.isEmpty(notificationUrl)) {
            intent.putExtra("TpctId", tptcId);
        }
        mLauncher.launch(intent);
    }


    private void showErrorPopUp(String title, String msg) {
        UiHelper.showDialog(getActivity(), title, msg, null, null, null);
    }


    /**
     * Parses the error body as an ApiFaultException JSON and branches on its fault reason.
     * OkHttp's ResponseBody.string() can be read only once. A parse failure, or a null reason
     * (switching on a null enum throws), falls into the catch and shows the exception message.
     */
    private void handleException(ResponseBody errorBody) {
        Gson gson = new Gson();
        try {
            ApiFaultException apiFaultException = gson.fromJson(errorBody.string(), ApiFaultException.class);
            switch (apiFaultException.getFaultReason()) {
                // Account-mapping and limit faults stay on this screen with an inline message,
                // whereas NSF sends a Failure status and leaves the screen.
                case PayPalAccountAlreadyMapped: {
                    String msg = apiFaultException.getMessage();
                    binding.withdrawalErrorLayout.setVisibility(View.VISIBLE);
                    binding.withdrawalErrorText.setText(msg);
                }
                break;
                case RgDepositLimitExceeded: {
                    String msg = stringResources.getString("Fault.Message.RgDepositLimitExceeded");
                    binding.withdrawalErrorLayout.setVisibility(View.VISIBLE);
                    binding.withdrawalErrorText.setText(msg);
                }
                break;
                case NSF:{
                    PXPTptcStatusResponse pxpTptcStatusResponse = new PXPTptcStatusResponse();
                    pxpTptcStatusResponse.setStatus(TptcTransStatus.Failure.getStatus());
                    pxpTptcStatusResponse.setISOFriendlyMessage("Your account has insufficient funds for this transaction.");
                    sendEventTo(pxpTptcStatusResponse);
                }
                break;
                case InvalidPlayerSession:
                    showErrorPopUp("Invalid Session", "Your session has been logged out.");
                    break;
                case NotAuthorized:
                    navigateToHome(ApiFaultReason.NotAuthorized);
                    break;
                default:
                    showErrorPopUp("Error", apiFaultException.getMessage());
            }
        } catch (Exception ex) {
            showErrorPopUp("Error", ex.getMessage());
        }
    }

    /**
     * Sent through LocalBroadcastManager, so only receivers in this process that are registered
     * for this action string get the fault reason.
     */
    private void navigateToHome(ApiFaultReason reason) {
        Intent intent = new Intent("NEVADA_API_FAULT_EXCEPTION_HANLDER");
        intent.putExtra("ExceptionType", reason);
        LocalBroadcastManager.getInstance(getActivity()).sendBroadcast(intent);
    }


    /**
     * Maps the numeric status back to a TptcTransStatus and attaches the friendly message when
     * there is one, then reuses the same exit path as the activity result.
     */
    private void sendEventTo(PXPTptcStatusResponse tptcStatusResponse) {
        TptcTransStatus status = TptcTransStatus.getStatusEnuum(tptcStatusResponse.getStatus());
        if (tptcStatusResponse.getISOFriendlyMessage() != null) {
            status.setMessage(tptcStatusResponse.getISOFriendlyMessage().toString());
        }
        sendStatusResult(status);
    }

    /**
     * Posts the status under "requestKey" on the parent FragmentManager, then pops back using the
     * NavHostFragment in fragment_container_view. The result must be set before navigating up, so
     * that the destination below receives it when it resumes.
     */
    private void sendStatusResult(TptcTransStatus status) {
        Bundle result = new Bundle();
        // You can define your own key inside the parentheses...
        result.putSerializable("status", status);
        getParentFragmentManager().setFragmentResult("requestKey", result);

        FragmentManager fragmentManager = getActivity().getSupportFragmentManager();
        NavHostFragment navHostFragment = (NavHostFragment) fragmentManager.findFragmentById(R.id.fragment_container_view);
        NavController navController = navHostFragment.getNavController();
        navController.navigateUp();
    }





    /**
     * Called through the application event bus registered in onCreateView; it only logs that an
     * event came in.
     */
    public void onEvent(PaymentEvent event) {
        EventLogger.log("payment event", "event recived");
    }

    @Override
    public void onDestroyView() {
        BetdroidApplication.instance().getEventBus().unregister(this);
        super.onDestroyView();
    }
}
