/*
 * Shows one contest leg's choices as check boxes and submits the checked ones. onViewCreated reads
 * the entry id, leg and contest name from the arguments, then shows the loading dialog while it
 * asks NetWorkService for the leg's choices. On success it sets the leg title, adds one CheckBox
 * per choice in list order and enables Submit. Submit turns the checked choices into a JSON body
 * and sends it. A successful response navigates to the submit-picks screen with the contest name,
 * entry sequence, leg and response. A failed response shows the fault's message, or the generic
 * technical error.
 */
package com.dalmenia.betdroid_lib.wrapper_handler.nevada.ui;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.navigation.Navigation;

import com.dalmenia.betdroid_lib.R;
import com.dalmenia.betdroid_lib.nativeNetwork.NetWorkCallBacks;
import com.dalmenia.betdroid_lib.nativeNetwork.NetWorkService;
import com.dalmenia.betdroid_lib.nativeNetwork.api_fault.ApiFaultException;
import com.dalmenia.betdroid_lib.nativeNetwork.model.ContestLegChoices;
import com.dalmenia.betdroid_lib.nativeNetwork.model.ContestSubmitSportsBetRes;
import com.dalmenia.betdroid_lib.nativeNetwork.model.Detail;
import com.dalmenia.betdroid_lib.util.UiHelper;
import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Response;

/**
 * The pay slip of a leg (arguments EntryId, Leg, CONTEST_NAME): the leg's choices from the
 * service, one check box each; Submit sends the checked ones and opens the confirmation.
 */
public class ContestPaySlipFragment extends Fragment {

    private LoadingDialog loadingDialog;
    private ContestLegChoices legChoices;
    /**
     * Box i stands for legChoices.getChoices().get(i), and submitPicks relies on that index match.
     */
    private final List<CheckBox> choiceBoxes = new ArrayList<>();

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_contest_pay_slip, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // getLong yields 0 when a key is missing. requireArguments throws IllegalStateException
        // when the fragment has no arguments.
        final long entryId = requireArguments().getLong("EntryId");
        final long leg = requireArguments().getLong("Leg");
        final String contestName = requireArguments().getString("CONTEST_NAME");
        ((AppCompatActivity) getActivity()).getSupportActionBar().setTitle(contestName);
        final TextView legTitle = view.findViewById(R.id.contest_pay_slip_leg);
        final LinearLayout choices = view.findViewById(R.id.contest_pay_slip_choices);
        final Button submit = view.findViewById(R.id.contest_pay_slip_submit);
        // The fragment instance and this list outlive its view, for example on return from the
        // back stack. Without clearing, old boxes would stay in the list and break the index match
        // with the newly loaded choices.
        choiceBoxes.clear();
        loadingDialog = new LoadingDialog(getActivity());
        loadingDialog.showDialog();
        NetWorkService.getInstance(getActivity()).getLegChoices(entryId, leg, new NetWorkCallBacks() {
            @Override
            public void onSuccess(Response response) {
                loadingDialog.hideDialog();
                // A success status with a null body also goes to showError. Its errorBody is then
                // null, so the technical error message is shown.
                if (response.isSuccessful() && response.body() != null) {
                    legChoices = (ContestLegChoices) response.body();
                    // Example: a leg described as "Leg 1" with 3 picks gives the title "Leg 1:
                    // make 3 picks".
                    legTitle.setText(legChoices.getLeg().getLegDesc() + ": make " + legChoices.getLeg().getNumPicks() + " picks");
                    for (Detail choice : legChoices.getChoices()) {
                        CheckBox box = new CheckBox(getActivity());
                        box.setText(choice.getDescription());
                        choices.addView(box);
                        choiceBoxes.add(box);
                    }
                    // Submit is enabled only here, after legChoices has been set, and submitPicks
                    // reads legChoices.
                    submit.setEnabled(true);
                } else {
                    showError(response);
                }
            }

            @Override
            public void onFailure(Object error) {
                loadingDialog.hideDialog();
                UiHelper.showDialog(getActivity(), "Error", getString(R.string.technical_error), null, null, null);
            }
        });
        // The clicked view is passed on so that navigation can find the NavController from it.
        submit.setOnClickListener(v -> submitPicks(entryId, leg, contestName, v));
    }

    private void submitPicks(long entryId, long leg, final String contestName, final View view) {
        JsonArray picks = new JsonArray();
        // Example: with three boxes of which the first and third are checked, Picks holds choices
        // 0 and 2. Each is serialized whole by Gson.
        for (int i = 0; i < choiceBoxes.size(); i++) {
            if (choiceBoxes.get(i).isChecked()) {
                picks.add(new Gson().toJsonTree(legChoices.getChoices().get(i)));
            }
        }
        // The body has the shape {"EntryId": id, "Leg": leg, "Picks": [...]}.
        JsonObject body = new JsonObject();
        body.addProperty("EntryId", entryId);
        body.addProperty("Leg", leg);
        body.add("Picks", picks);
        // This reuses the LoadingDialog created in onViewCreated, which hides it again in both
        // callbacks.
        loadingDialog.showDialog();
        NetWorkService.getInstance(getActivity()).submitPicks(body, new NetWorkCallBacks() {
            @Override
            public void onSuccess(Response response) {
                loadingDialog.hideDialog();
                if (response.isSuccessful()) {
                    Bundle bundle = new Bundle();
                    bundle.putString("CONTEST_NAME", contestName);
                    // The entry sequence and the leg come from the choices loaded earlier, not
                    // from this response.
                    bundle.putLong("ENTRY_SEQ", legChoices.getEntrySeq());
                    bundle.putParcelable("CONTEST_LEG", legChoices.getLeg());
                    // The response body is cast to ContestSubmitSportsBetRes and passed along as a
                    // Parcelable.
                    bundle.putParcelable("SUBMIT_RESPONSE", (ContestSubmitSportsBetRes) response.body());
                    Navigation.findNavController(view).navigate(R.id.action_contestPaySlipFragment_to_contestSubmitPicksFragment, bundle);
                } else {
                    showError(response);
                }
            }

            @Override
            public void onFailure(Object error) {
                loadingDialog.hideDialog();
                UiHelper.showDialog(getActivity(), "Error", getString(R.string.technical_error), null, null, null);
            }
        });
    }

    /**
     * The fault's message, or the technical error when the body is not a fault.
     */
    private void showError(Response response) {
        // The generic message stays unless the error body parses as a fault that has a message.
        String message = getString(R.string.technical_error);
        try {
            // Any exception here leaves the generic message in place, including a null error body,
            // a read failure or malformed JSON. For an empty body Gson returns null, which the
            // null check below handles.
            ApiFaultException fault = new Gson().fromJson(response.errorBody().string(), ApiFaultException.class);
            if (fault != null && fault.getMessage() != null) {
                message = fault.getMessage();
            }
        } catch (Exception e) {
            // the technical error stays
        }
        UiHelper.showDialog(getActivity(), "Error", message, null, null, null);
    }
}
