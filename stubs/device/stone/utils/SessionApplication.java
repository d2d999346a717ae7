package stone.utils;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.TreeSet;

import stone.user.UserModel;

/** Stands for the Stone SDK's session: the users activated on this terminal, kept in its preferences. */
public final class SessionApplication {
    private static final String PREFERENCES = "stone_sdk_session";
    private static final String STONE_CODES = "activated_stone_codes";

    private final List<UserModel> userModelList = new ArrayList<>();

    public List<UserModel> getUserModelList() {
        return userModelList;
    }

    /** Opens the session Stone reads, with every user kept so far. */
    public static SessionApplication start(Context context) {
        SessionApplication session = new SessionApplication();
        for (String stoneCode : new TreeSet<>(preferences(context).getStringSet(STONE_CODES, Collections.emptySet()))) {
            session.userModelList.add(new UserModel(stoneCode));
        }
        GlobalInformations.sessionApplication = session;
        return session;
    }

    /** Keeps an activated user for every later start, and opens the session with it. */
    public static void keep(Context context, UserModel user) {
        Set<String> stoneCodes = new HashSet<>(preferences(context).getStringSet(STONE_CODES, Collections.emptySet()));
        stoneCodes.add(user.getStoneCode());
        preferences(context).edit().putStringSet(STONE_CODES, stoneCodes).commit();
        start(context);
    }

    private static SharedPreferences preferences(Context context) {
        return context.getApplicationContext().getSharedPreferences(PREFERENCES, Context.MODE_PRIVATE);
    }
}
