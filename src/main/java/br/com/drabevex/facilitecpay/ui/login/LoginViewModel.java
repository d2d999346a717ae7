/*
 * Holds one string in a MutableLiveData, sets it once in the constructor, and exposes it to
 * observers as read-only LiveData through getText.
 */
package br.com.drabevex.facilitecpay.ui.login;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

public class LoginViewModel extends ViewModel {

    private final MutableLiveData<String> mText;

    public LoginViewModel() {
        mText = new MutableLiveData<>();
        mText.setValue("This is home fragment");
    }

    public LiveData<String> getText() {
        return mText;
    }
}
