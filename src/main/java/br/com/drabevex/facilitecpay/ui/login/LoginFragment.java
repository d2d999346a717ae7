/*
 * Inflates the login layout through view binding, gets a LoginViewModel scoped to this fragment,
 * and drops the binding once the view is destroyed.
 */
package br.com.drabevex.facilitecpay.ui.login;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProvider;

import br.com.drabevex.facilitecpay.databinding.FragmentLoginBinding;

public class LoginFragment extends Fragment {

    private FragmentLoginBinding binding;

    @Override
    public View onCreateView(LayoutInflater inflater,
                             ViewGroup container, Bundle savedInstanceState) {
        LoginViewModel loginViewModel =
                new ViewModelProvider(this).get(LoginViewModel.class);

        // Passing false leaves the fragment machinery to attach the returned root view.
        binding = FragmentLoginBinding.inflate(inflater, container, false);
        View root = binding.getRoot();

        return root;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // The fragment can outlive its view, so clearing the binding stops it from holding the
        // destroyed view hierarchy.
        binding = null;
    }
}
