package hosts;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.app.Service;
import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.os.Looper;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.google.android.material.navigation.NavigationView;

import java.io.BufferedReader;
import java.io.FileOutputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.PrintStream;
import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Deque;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import br.com.gertec.gedi.GEDI;
import br.com.mibeza.printermodule.Printer;

import org.junit.Test;
import org.junit.runner.JUnitCore;
import org.junit.runner.RunWith;
import org.junit.runner.notification.Failure;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/**
 * Stand-in for the phone: the payment terminal this app runs on. It starts the app as Android does
 * (Application first, then the launcher activity), shows its screens as text and runs simple commands
 * read from standard input, one a line:
 *
 *   screen                 print the visible screen (views with id, class and text; dialogs; toasts)
 *   tap ID[#n]             click a view (the n-th of that id in a list, from 1)
 *   type ID TEXT           type TEXT into a view
 *   choose ID ITEM         choose a spinner item (its text, or its position from 1)
 *   menu ID                choose an options-menu or drawer item ("home" is the up arrow)
 *   back                   the back key
 *   ok | cancel            answer the other app that is asking
 *   shot FILE.png          save a screenshot
 *   quit
 *
 * When the app opens one of its own activities the phone shows it; when it calls another app, the
 * request goes to that app's stand-in (a {@link HostApp}) and the answer comes back as Android
 * delivers it (an activity result, or a deep link to onNewIntent). Started services are run.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp", shadows = {ShadowPdfRenderer.class, ShadowPdfRenderer.ShadowPage.class})
public class Phone {

    public static void main(String[] args) {
        for (Failure f : new JUnitCore().run(Phone.class).getFailures()) {
            System.err.println(f.getTrace());
        }
        System.exit(0);
    }

    /** A running activity of the app, and who started it for which result. */
    private static final class Screen {
        ActivityController<? extends Activity> controller;
        Activity activity;
        Screen caller;
        int requestCode = -1;
    }

    /** A request another app has not answered yet. */
    private static final class Pending {
        HostApp host;
        Intent request;
        Screen from;
        int requestCode;
    }

    /** The token the SQL API stand-in accepts, as if its user had signed in. */
    static final String TOKEN_INPERA = "token-inpera-terminal-01";
    /** The store server's port when it is free (any free port otherwise; the phone prints it). */
    static final int PORTA_SERVIDOR = 18080;

    private final PrintStream out = System.out;
    private final FaciliteServer servidor = new FaciliteServer();
    private final ApiGenericaServer api = new ApiGenericaServer();
    private final Deque<Screen> stack = new ArrayDeque<>();
    private final Map<String, ServiceController<? extends Service>> services = new HashMap<>();
    private final List<HostApp> hosts = new ArrayList<>();
    /** The app's own view ids (its R.id), printed; the libraries' only on what can be tapped. */
    private final java.util.Set<String> appIds = new java.util.HashSet<>();
    private Application app;
    private Pending pending;
    private int toasts;
    private long clock = System.currentTimeMillis();
    private int gediPages, rollLines, rollImages, pngs;

    @Test
    public void run() throws Exception {
        app = RuntimeEnvironment.getApplication();
        for (java.lang.reflect.Field f : Class.forName(app.getPackageName() + ".R$id").getFields()) appIds.add(f.getName());
        startHosts();
        launch(app.getPackageManager().getLaunchIntentForPackage(app.getPackageName()), null, -1);
        settle();
        print();
        BufferedReader in = new BufferedReader(new InputStreamReader(System.in));
        String line;
        while ((line = in.readLine()) != null) {
            line = line.trim();
            if (line.isEmpty() || line.startsWith("#")) continue;
            out.println("> " + line);
            if (line.equals("quit")) break;
            try {
                command(line);
            } catch (RuntimeException e) {
                out.println("!! " + e);
            }
            try {
                settle();
            } catch (RuntimeException e) {
                out.println("[phone] the app stopped:");
                e.printStackTrace(out);
                break;
            }
            print();
            if (stack.isEmpty()) {
                out.println("[phone] the app closed");
                break;
            }
        }
        for (Screen s : stack) s.controller.pause().stop().destroy();
        servidor.stop();
        api.stop();
    }

    /** The stand-ins of the other apps, servers and device services this terminal has. */
    private void startHosts() throws Exception {
        hosts.add(new RedePaymentApp());
        hosts.add(new ElginPayApp());
        hosts.add(new GetnetApp());
        hosts.add(new StonePaymentApp());
        TerminalSystemService.install(app);
        MifareCardService.install(app);
        CipurseCardService.install(app);
        AndroidKeyStore.install();

        try {
            servidor.start(PORTA_SERVIDOR);
        } catch (java.net.BindException ocupada) {
            servidor.start(0);
        }
        servidor.adicionarVenda("01", "1", "1001", 1, 35.90, "CARTAO", 35.90);
        servidor.adicionarVenda("01", "2", "1002", 2, 120.00, "CARTAO", 80.00);
        servidor.adicionarVenda("01", "3", "1003", 1, 12.51, "CARTAO", 12.51);
        servidor.adicionarTipoComanda("1", "Comandas");
        servidor.adicionarTipoComanda("2", "Mesas");
        servidor.adicionarComanda("01", "1", "15", "4", "Ana", 87.50, 20.00);
        servidor.adicionarComanda("01", "1", "16", "7", "Bruno", 42.00, 0);
        servidor.adicionarComanda("01", "2", "30", "12", "Carla", 150.00, 50.00);
        out.println("[servidor da loja] ouvindo em 127.0.0.1, porta " + servidor.port());

        api.acceptToken(TOKEN_INPERA).start(0).install();
        String recebimento = "insert into \"principal\".\"RECEBIMENTOSPAY\" (\"RPAY_PEDIDO\", \"RPAY_PDV\","
                + " \"RPAY_TOTALVENDA\", \"RPAY_COBRANCA\", \"RPAY_VALOR\", \"RPAY_STATUS\") values (?, ?, ?, ?, ?, 'R')";
        api.sql(recebimento, "2001", 1, 49.90, "CARTAO", 49.90);
        api.sql(recebimento, "2002", 1, 15.00, "CARTAO", 15.00);
        api.sql("insert into \"principal\".\"PARAMG\" values (2, 'SMARTPOS REDE')");
        api.adicionarRecibo("2000", "FACILITECPay", "Recibo do pedido 2000", "Pago: R$ 25,00 (VISA)", "Obrigado!");
        out.println("[API genérica] https://" + String.join(", https://", ApiGenericaServer.HOSTS)
                + " pelo proxy https 127.0.0.1:" + api.port() + "; token aceito: " + TOKEN_INPERA);
    }

    private void command(String line) throws Exception {
        String[] w = line.split("\\s+", 3);
        switch (w[0]) {
            case "screen":
                break;
            case "tap":
                find(w[1]).performClick();
                break;
            case "type": {
                TextView v = (TextView) find(w[1]);
                v.setText(w.length > 2 ? w[2] : "");
                break;
            }
            case "choose": {
                AdapterView<?> v = (AdapterView<?>) find(w[1]);
                v.setSelection(position(v, line.substring(line.indexOf(w[1]) + w[1].length()).trim()));
                break;
            }
            case "menu":
                menu(w[1]);
                break;
            case "back":
                back();
                break;
            case "ok":
            case "cancel":
                answer(w[0].equals("ok"));
                break;
            case "shot":
                shot(w[1]);
                break;
            default:
                out.println("?? commands: screen, tap, type, choose, menu, back, ok, cancel, shot, quit");
        }
    }

    // ---- the app's activities

    private void launch(Intent intent, Screen caller, int requestCode) throws Exception {
        ActivityInfo info = resolve(intent);
        Class<? extends Activity> cls = Class.forName(info.name).asSubclass(Activity.class);
        Screen top = stack.peek();
        boolean singleTop = info.launchMode == ActivityInfo.LAUNCH_SINGLE_TOP
                || (intent.getFlags() & Intent.FLAG_ACTIVITY_SINGLE_TOP) != 0;
        if ((intent.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TOP) != 0 && find(cls) != null) {
            while (stack.peek().activity.getClass() != cls) close(stack.pop());
            top = stack.peek();
            if (!singleTop) {
                close(stack.pop());
                top = stack.peek();
            }
        }
        if (top != null && singleTop && top.activity.getClass() == cls) {
            top.controller.newIntent(intent);
            return;
        }
        // The screen below is paused and stopped before the new activity is created. Android
        // pauses it first, creates and resumes the new one, and only then stops the old one.
        if (top != null) top.controller.pause().stop();
        Screen s = new Screen();
        s.controller = Robolectric.buildActivity(cls, intent).setup();
        s.activity = s.controller.get();
        s.caller = caller;
        s.requestCode = requestCode;
        stack.push(s);
    }

    private ActivityInfo resolve(Intent intent) throws Exception {
        if (intent.getComponent() != null) {
            return app.getPackageManager().getActivityInfo(intent.getComponent(), 0);
        }
        ResolveInfo r = app.getPackageManager().resolveActivity(intent, 0);
        return r == null || !app.getPackageName().equals(r.activityInfo.packageName) ? null : r.activityInfo;
    }

    private Screen find(Class<?> cls) {
        for (Screen s : stack) if (s.activity.getClass() == cls) return s;
        return null;
    }

    private void close(Screen s) {
        s.controller.pause().stop().destroy();
    }

    /** Runs what the app posted, then what it asked of the phone, until it stays still. */
    private void settle() throws Exception {
        for (int quiet = 0, round = 0; quiet < 4 && round < 100; round++) {
            Thread.sleep(25);
            long now = System.currentTimeMillis();
            shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(Math.max(0, now - clock)));
            clock = now;
            boolean changed = toasts() | finished() | started() | startedServices() | printed();
            quiet = changed ? 0 : quiet + 1;
        }
    }

    private boolean toasts() {
        // Only the latest toast's text is printed, so when several toasts appear between two
        // checks the earlier ones never show, where Android would show each in turn.
        if (ShadowToast.shownToastCount() == toasts) return false;
        toasts = ShadowToast.shownToastCount();
        out.println("[toast] " + ShadowToast.getTextOfLatestToast());
        return true;
    }

    /** Finished activities go, and their result reaches the one that asked for it. */
    private boolean finished() {
        boolean changed = false;
        while (!stack.isEmpty() && stack.peek().activity.isFinishing()) {
            Screen s = stack.pop();
            // The finished activity is destroyed before the one below restarts. On Android the one
            // below restarts, gets its result and resumes first, and the finished one is stopped
            // and destroyed after that.
            close(s);
            changed = true;
            Screen back = stack.peek();
            if (back == null) continue;
            back.controller.restart();
            if (s.caller == back && s.requestCode >= 0) {
                shadowOf(back.activity).callOnActivityResult(s.requestCode,
                        shadowOf(s.activity).getResultCode(), shadowOf(s.activity).getResultIntent());
            }
            back.controller.resume();
        }
        return changed;
    }

    /** Activities the app started: its own are opened, other apps' go to their stand-ins. */
    private boolean started() throws Exception {
        boolean changed = false;
        Intent i;
        while ((i = shadowOf(app).getNextStartedActivity()) != null) {
            Screen from = stack.peek();
            int requestCode = -1;
            for (Screen s : stack) {
                org.robolectric.shadows.ShadowActivity.IntentForResult r = shadowOf(s.activity).peekNextStartedActivityForResult();
                if (r != null && (r.intent == i || r.intent.filterEquals(i))) {
                    shadowOf(s.activity).getNextStartedActivityForResult();
                    from = s;
                    requestCode = r.requestCode;
                    break;
                }
            }
            open(i, from, requestCode);
            changed = true;
        }
        return changed;
    }

    private void open(Intent intent, Screen from, int requestCode) throws Exception {
        if (resolve(intent) != null) {
            launch(intent, from, requestCode);
            return;
        }
        for (HostApp h : hosts) {
            if (h.accepts(intent)) {
                pending = new Pending();
                pending.host = h;
                pending.request = intent;
                pending.from = from;
                pending.requestCode = requestCode;
                if (from != null) from.controller.pause().stop();
                out.println("[" + h.getClass().getSimpleName() + "] " + describe(intent) + "  -> ok | cancel");
                return;
            }
        }
        out.println("[phone] no app on this terminal opens " + describe(intent));
    }

    private void answer(boolean approve) throws Exception {
        if (pending == null) {
            out.println("[phone] no other app is asking");
            return;
        }
        Pending p = pending;
        pending = null;
        HostApp.Answer a = p.host.answer(p.request, approve);
        if (p.from != null) {
            p.from.controller.restart();
            if (a.deepLink == null && p.requestCode >= 0) {
                shadowOf(p.from.activity).callOnActivityResult(p.requestCode, a.resultCode, a.data);
            }
            p.from.controller.resume();
        }
        if (a.deepLink != null) {
            out.println("[" + p.host.getClass().getSimpleName() + "] opens " + a.deepLink.getData());
            open(a.deepLink, stack.peek(), -1);
        }
    }

    private boolean startedServices() {
        boolean changed = false;
        Intent i;
        while ((i = shadowOf(app).getNextStartedService()) != null) {
            ComponentName c = i.getComponent();
            if (c == null || !app.getPackageName().equals(c.getPackageName())) {
                out.println("[phone] no service on this terminal for " + describe(i));
                changed = true;
                continue;
            }
            ServiceController<? extends Service> s = services.get(c.getClassName());
            try {
                if (s == null) {
                    s = Robolectric.buildService(Class.forName(c.getClassName()).asSubclass(Service.class), i).create();
                    services.put(c.getClassName(), s);
                    out.println("[phone] service started: " + c.getShortClassName());
                }
                // Android gives each start of a service a new, rising start id. Here the id is the
                // number of services kept, so two starts of the same service get the same id.
                s.withIntent(i).startCommand(0, services.size());
            } catch (ClassNotFoundException e) {
                out.println("[phone] no service " + c);
            }
            changed = true;
        }
        while ((i = shadowOf(app).getNextStoppedService()) != null) {
            ServiceController<? extends Service> s = services.remove(i.getComponent().getClassName());
            if (s != null) {
                s.destroy();
                out.println("[phone] service stopped: " + i.getComponent().getShortClassName());
            }
            changed = true;
        }
        return changed;
    }

    /** What came out of the terminal's printer: a line per page, the page kept as target/impressao-N.png. */
    private boolean printed() throws Exception {
        boolean changed = false;
        List<GEDI.Pagina> gedi = GEDI.paginasImpressas();
        for (; gediPages < gedi.size(); gediPages++) {
            String text = gedi.get(gediPages).texto().replace('\n', ' ');
            for (Bitmap page : gedi.get(gediPages).imagens()) text += " " + png(page);
            out.println("[impressora GEDI] " + text);
            changed = true;
        }
        for (; rollLines < Printer.roll.size(); rollLines++) {
            String line = Printer.roll.get(rollLines);
            if (line.startsWith("BITMAP")) line += " " + png(Printer.images.get(rollImages++));
            out.println("[impressora Rede] " + line);
            changed = true;
        }
        return changed;
    }

    private String png(Bitmap page) throws Exception {
        String file = "target/impressao-" + (++pngs) + ".png";
        try (OutputStream os = new FileOutputStream(file)) {
            page.compress(Bitmap.CompressFormat.PNG, 100, os);
        }
        return "-> " + file;
    }

    // ---- commands on the screen

    private Dialog dialog() {
        Dialog top = null;
        for (Dialog d : ShadowDialog.getShownDialogs()) if (d.isShowing()) top = d;
        return top;
    }

    private List<View> roots() {
        List<View> roots = new ArrayList<>();
        Dialog d = dialog();
        if (d != null) roots.add(d.getWindow().getDecorView());
        if (!stack.isEmpty()) roots.add(stack.peek().activity.getWindow().getDecorView());
        return roots;
    }

    private View find(String name) {
        String[] p = name.split("#");
        int n = p.length > 1 ? Integer.parseInt(p[1]) : 1;
        List<View> found = new ArrayList<>();
        for (View root : roots()) collect(root, p[0], found);
        if (found.size() < n) throw new IllegalArgumentException("no view " + name + " on screen");
        return found.get(n - 1);
    }

    private void collect(View v, String name, List<View> found) {
        if (v.getVisibility() != View.VISIBLE) return;
        if (name.equals(idName(v))) found.add(v);
        if (v instanceof ViewGroup) {
            ViewGroup g = (ViewGroup) v;
            for (int i = 0; i < g.getChildCount(); i++) collect(g.getChildAt(i), name, found);
        }
    }

    private int position(AdapterView<?> v, String item) {
        for (int i = 0; i < v.getCount(); i++) {
            if (String.valueOf(v.getItemAtPosition(i)).equals(item)) return i;
        }
        return Integer.parseInt(item) - 1;
    }

    private void menu(String name) {
        Activity a = stack.peek().activity;
        int id = name.equals("home") ? android.R.id.home : app.getResources().getIdentifier(name, "id", app.getPackageName());
        NavigationView nav = a.findViewById(app.getResources().getIdentifier("nav_view", "id", app.getPackageName()));
        if (nav != null && nav.getMenu().findItem(id) != null) {
            nav.getMenu().performIdentifierAction(id, 0);
        } else if (id != android.R.id.home && (shadowOf(a).getOptionsMenu() == null
                || shadowOf(a).getOptionsMenu().findItem(id) == null)) {
            out.println("[phone] no menu item " + name);
        } else {
            shadowOf(a).clickMenuItem(id);
        }
    }

    private void back() {
        Dialog d = dialog();
        if (d != null) d.onBackPressed();
        else if (!stack.isEmpty()) stack.peek().activity.onBackPressed();
    }

    private void shot(String file) throws Exception {
        View root = stack.peek().activity.getWindow().getDecorView();
        Bitmap bmp = Bitmap.createBitmap(Math.max(1, root.getWidth()), Math.max(1, root.getHeight()), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bmp);
        canvas.drawColor(Color.WHITE);
        root.draw(canvas);
        Dialog d = dialog();
        if (d != null) {
            View dv = d.getWindow().getDecorView();
            canvas.save();
            canvas.translate((bmp.getWidth() - dv.getWidth()) / 2f, (bmp.getHeight() - dv.getHeight()) / 2f);
            dv.draw(canvas);
            canvas.restore();
        }
        try (OutputStream os = new FileOutputStream(file)) {
            bmp.compress(Bitmap.CompressFormat.PNG, 100, os);
        }
        out.println("[phone] screenshot " + file);
    }

    // ---- printing the screen

    private void print() {
        if (pending != null) {
            out.println("== " + pending.host.getClass().getSimpleName() + " is asking: ok | cancel");
            return;
        }
        if (stack.isEmpty()) return;
        Activity a = stack.peek().activity;
        CharSequence title = a.getTitle();
        if (a instanceof AppCompatActivity && ((AppCompatActivity) a).getSupportActionBar() != null) {
            title = ((AppCompatActivity) a).getSupportActionBar().getTitle();
        }
        out.println("== " + a.getClass().getSimpleName() + " \"" + title + "\"");
        printViews(a.getWindow().getDecorView(), 1);
        Menu m = shadowOf(a).getOptionsMenu();
        if (m != null) printMenu("menu", m);
        NavigationView nav = a.findViewById(app.getResources().getIdentifier("nav_view", "id", app.getPackageName()));
        if (nav != null) printMenu("drawer", nav.getMenu());
        Dialog d = dialog();
        if (d != null) {
            out.println("-- dialog");
            printViews(d.getWindow().getDecorView(), 1);
        }
    }

    private void printMenu(String what, Menu m) {
        StringBuilder b = new StringBuilder("   " + what + ":");
        for (int i = 0; i < m.size(); i++) {
            MenuItem it = m.getItem(i);
            if (it.isVisible()) b.append(' ').append(idName(it.getItemId())).append(" \"").append(it.getTitle()).append('"');
        }
        out.println(b);
    }

    private void printViews(View v, int depth) {
        if (v.getVisibility() != View.VISIBLE) return;
        String id = idName(v);
        if (id != null && !appIds.contains(id) && !v.isClickable()) id = null;
        String text = text(v);
        if (id != null || text != null) {
            out.println("   ".repeat(depth) + (id == null ? "-" : id) + "  " + v.getClass().getSimpleName()
                    + (text == null ? "" : "  \"" + text + "\""));
        }
        if (v instanceof ViewGroup && !(v instanceof AdapterView && !(v instanceof android.widget.ListView))) {
            ViewGroup g = (ViewGroup) v;
            for (int i = 0; i < g.getChildCount(); i++) printViews(g.getChildAt(i), id == null ? depth : depth + 1);
        }
    }

    private String text(View v) {
        if (v instanceof CompoundButton) {
            return (((CompoundButton) v).isChecked() ? "[x] " : "[ ] ") + ((CompoundButton) v).getText();
        }
        if (v instanceof EditText) {
            EditText e = (EditText) v;
            return e.getText().length() > 0 || e.getHint() == null ? e.getText().toString() : "(" + e.getHint() + ")";
        }
        if (v instanceof TextView) {
            CharSequence t = ((TextView) v).getText();
            return t == null || t.length() == 0 ? null : t.toString();
        }
        if (v instanceof AdapterView) {
            Object item = ((AdapterView<?>) v).getSelectedItem();
            return item == null ? "(empty)" : item.toString();
        }
        return null;
    }

    private String idName(View v) {
        return idName(v.getId());
    }

    private String idName(int id) {
        if (id == View.NO_ID || (id >>> 24) == 0) return null;
        try {
            String pkg = app.getResources().getResourcePackageName(id);
            String name = app.getResources().getResourceEntryName(id);
            return pkg.equals(app.getPackageName()) || pkg.equals("android") ? name : null;
        } catch (RuntimeException e) {
            return null;
        }
    }

    private static String describe(Intent i) {
        StringBuilder b = new StringBuilder(i.getAction() == null ? "intent" : i.getAction());
        if (i.getData() != null) b.append(' ').append(i.getData());
        if (i.getExtras() != null) {
            for (String k : i.getExtras().keySet()) b.append(' ').append(k).append('=').append(i.getExtras().get(k));
        }
        return b.toString();
    }
}
