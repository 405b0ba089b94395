/*
 * Inflates the phone form. When next is tapped, it reads the typed number and navigates to the
 * verify screen with the number packed in a VerifyFragmentArgs bundle.
 */
package com.telveNex.gbazerdownloadernew;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import androidx.fragment.app.Fragment;
import androidx.navigation.Navigation;

/**
 * Takes the phone number and hands it to the verify screen as "phoneNumber".
 */
public class PhoneFragment extends Fragment {
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_phone, container, false);
        EditText edtPhone = view.findViewById(R.id.edt_phone);
        view.findViewById(R.id.btn_next).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The text is read at the moment of the click, so it is whatever was typed last.
                // An empty field is passed on as an empty string, unchecked.
                Bundle args = new VerifyFragmentArgs.Builder().setPhoneNumber(edtPhone.getText().toString()).build().toBundle();
                // Navigates by action id with a bundle rather than through a generated Directions
                // object, so the id and the args must match the graph.
                Navigation.findNavController(view).navigate(R.id.action_phoneFragment_to_verifyFragment, args);
            }
        });
        return view;
    }
}
