/*
 * Gives typed access to the activity_login layout: a DrawerLayout root holding an included app bar
 * and a NavigationView. Both inflate overloads inflate the layout and pass the root to bind. bind
 * can also be called directly on a root inflated elsewhere, and it throws unless every required
 * view is found.
 */
package br.com.drabevex.facilitecpay.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import br.com.drabevex.facilitecpay.R;

import com.google.android.material.navigation.NavigationView;

public final class ActivityLoginBinding implements ViewBinding {
  @NonNull
  private final DrawerLayout rootView;

  /**
   * Built by AppBarLoginBinding.bind from the view found under app_bar_login, so the nested
   * toolbar is reached through this field.
   */
  @NonNull
  public final AppBarLoginBinding appBarLogin;

  /**
   * Not a separate child: bind stores the root here, so this field and getRoot return the same
   * object.
   */
  @NonNull
  public final DrawerLayout drawerLayout;

  @NonNull
  public final NavigationView navView;

  private ActivityLoginBinding(@NonNull DrawerLayout rootView, @NonNull AppBarLoginBinding appBarLogin,
      @NonNull DrawerLayout drawerLayout, @NonNull NavigationView navView) {
    this.rootView = rootView;
    this.appBarLogin = appBarLogin;
    this.drawerLayout = drawerLayout;
    this.navView = navView;
  }

  @Override
  @NonNull
  public DrawerLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityLoginBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityLoginBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_login, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityLoginBinding bind(@NonNull View rootView) {
    int id;
    // Each lookup sets id before searching, so a break leaves id on the view that was missing. If
    // app_bar_login resolves but nav_view does not, the exception names nav_view.
    missingId: {
      id = R.id.app_bar_login;
      View appBarLogin = ViewBindings.findChildViewById(rootView, id);
      if (appBarLogin == null) {
        break missingId;
      }
      AppBarLoginBinding binding_appBarLogin = AppBarLoginBinding.bind(appBarLogin);

      // The root is cast rather than looked up because findChildViewById searches only below
      // rootView. A root of another type throws ClassCastException here.
      DrawerLayout drawerLayout = (DrawerLayout) rootView;

      id = R.id.nav_view;
      NavigationView navView = ViewBindings.findChildViewById(rootView, id);
      if (navView == null) {
        break missingId;
      }

      return new ActivityLoginBinding((DrawerLayout) rootView, binding_appBarLogin, drawerLayout,
          navView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
