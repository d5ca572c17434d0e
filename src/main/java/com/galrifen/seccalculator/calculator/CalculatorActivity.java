/*
 * Runs a calculator screen that also guards entry to VaultActivity. While no vault password is
 * stored, the digit pad collects a four-character code, asks for it again, stores it and opens the
 * vault. Once a password exists, entering it and pressing "=" opens the vault, and any other input
 * is evaluated by Evaluator. Keys from the digit pad, the operator pad and the function and
 * constant pages all go through insertAtCursor. Each edit re-highlights the text and may start a
 * background preview. The calcThread field is shared by preview and "=" evaluation, each start
 * checks that it is null, and the worker posts its result back to the UI thread, where calcThread
 * is cleared.
 */
package com.galrifen.seccalculator.calculator;

import android.app.Dialog;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.Spannable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.style.ForegroundColorSpan;
import android.view.Gravity;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.Toolbar;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.viewpager.widget.ViewPager;

import com.galrifen.seccalculator.VaultActivity;
import com.google.android.material.snackbar.Snackbar;
import com.google.android.material.tabs.TabLayout;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import engine.Evaluator;
import engine.ResultLog;
import ui.FolderGridAdapter;
import ui.FunctionHelp;
import ui.GridPagerAdapter;
import common.Analytics;
import vault.DrawableIds;
import vault.LayoutIds;
import vault.StringIds;
import vault.StyleIds;
import vault.VaultSettings;
import vault.ViewIds;

/**
 * Each key listener reads the stored vault password again on every press, so once setup stores a
 * password the keypad switches to normal use without any other state change.
 */
public class CalculatorActivity extends BaseActivity {

    /**
     * Assigned at the start of onCreate; the menu listeners use it as the Context for
     * Analytics.sendEmail and for the about Intent.
     */
    public static CalculatorActivity instance;
    /**
     * Indexed by grid: 0 is the drawer grid, 1 the digit pad, 2 the operator pad and 3 each
     * function or constant page. rowCounts uses the same indices and is passed to each
     * FolderGridAdapter.
     */
    private static final int[] columnCounts = {1, 3, 1, 3};
    private static final int[] rowCounts = {6, 4, 5, 5};
    /**
     * A tap inserts operatorSymbols[position] and a long press inserts
     * operatorAltSymbols[position], so both arrays must keep the same length and order. For
     * example, position 3 inserts "+" on a tap and "()" on a long press.
     */
    private static final String[] operatorSymbols = {
            "÷","×","-","+","%",",","i"
    };
    private static final String[] operatorAltSymbols = {
            "√","^","!","()","°","∞","x"
    };
    /**
     * Row 0 backs the function page, where each name is inserted followed by "()". Row 1 backs the
     * constant page, where each name is inserted bare. functionLabels must keep the same rows and
     * index order, because both lists go to the adapter by position.
     */
    private static final String[][] functionNames = {{"sqrt","cbrt","root", "rand", "randInt", "abs", "lg", "ln", "log", "min", "max",
            "fact","sin","cos","tan","asin", "acos","atan","re","im","arg","norm","reg","conj","diff","sum","lim","eval",
            "fzero","integ","exp","gcd","lcm","perm","comb","gamma","round","floor","ceil","sign","remn","prime","isPrime","prec","base"},
            {"ans", "reg", "π", "e", "F", "h", "ћ", "γ", "φ", "c", "N", "R", "K", "k", "G", "Φ", "true", "false", "me", "mn", "mp"}};
    private static final String[][] functionLabels = {{"平方根", "立方根", "开方", "随机复数", "随机整数", "绝对值", "常用对数", "自然对数", "对数", "最小", "最大",
            "阶乘", "正弦", "余弦", "正切", "反正弦","反余弦","反正切","实部","虚部","辐角","模长","寄存","共轭复数","导函数","累加求和","极限","求值",
            "函数零点", "定积分", "e底指数","最大公约", "最小公倍", "排列", "组合", "伽玛函数", "四舍五入", "向下取整", "向上取整", "取正负号", "取余", "质数","判断质数", "输出精度", "输出进制"},
            {"上次运算", "寄存器", "圆周率", "自然底数", "法拉第", "普朗克", "约化普朗克", "欧拉", "黄金分割", "光速", "阿伏伽德罗", "理想气体", "卡钦", "玻尔兹曼", "万有引力", "磁通量子", "真", "假", "电子质量", "中子质量", "质子质量"}};

    /**
     * Matches whole words only, for highlighting. The escaped last alternative is the Greek
     * capital gamma that the function page inserts in place of "gamma".
     */
    private static final Pattern functionPattern = Pattern.compile(
            "\\b(sqrt|cbrt|root|rand|randInt|lg|ln|log|abs|min|max|fact|sin|cos|tan|asin|acos|atan|re|im|arg|norm|reg|conj|diff|sum|lim|eval|fzero|integ|exp|gcd|lcm|perm|comb|round|floor|ceil|sign|gamma|remn|prime|isPrime|prec|base|\\u0393)\\b");
    /**
     * Word boundaries stop, for example, "me" from being colored inside a longer word.
     */
    private static final Pattern constantPattern = Pattern.compile("\\b(ans|reg|true|false|me|mn|mp)\\b");
    /**
     * Matched without boundaries, so letters such as the c, e and i inside "ceil" are colored too.
     * The later function pass then adds its own span over the same letters.
     */
    private static final Pattern symbolPattern = Pattern.compile("[∞i°%πeFhћγφcNRKkGΦ]");
    /**
     * Listed in click-position order: position 0 is this calculator and positions 1 to 3 start the
     * other calculator activities.
     */
    private static final String[] drawerTitles = {"科学计算", "大数计算", "进制转换", "大写数字"};
    /**
     * Laid out row by row on three columns, so position 9 is "·", position 10 is "0" and position
     * 11 is "=".
     */
    private static final String[] keypadLabels = {
            "7","8","9",
            "4","5","6",
            "1","2","3",
            "·","0","="
    };

    /**
     * Holds the two GridViews built by setupPager: page 0 for functions and page 1 for constants.
     * setupFunctionGrids fills them in that order.
     */
    private ArrayList gridPages;
    /**
     * Null when idle. Every start site checks it first, and each worker's UI callback resets it. A
     * running preview therefore also makes "=" do nothing until the preview finishes.
     */
    private Thread calcThread;
    public FrameLayout deleteButton;
    /**
     * Consulted only while no vault password is stored. FIRST takes the new code, and CONFIRM
     * compares a second entry with pendingPassword.
     */
    private PasswordStep mode = PasswordStep.FIRST;
    /**
     * Keeps the full result even when the view shows tooBigMessage, so tapping the result copies
     * the whole value.
     */
    private String resultText;
    private String pendingPassword = "";
    String tooBigMessage = "value too big";
    private Toolbar toolbar;
    private DrawerLayout drawerLayout;
    private EditText inputField;
    private TextView statusView;
    private TextView resultView;
    private ViewPager viewPager;
    private Context context;
    /**
     * False only while afterTextChanged writes the colored text back, so the nested watcher call
     * returns at once instead of recursing.
     */
    private boolean highlightEnabled = true;
    /**
     * Saved before setText, which moves the selection, and restored afterwards.
     */
    private int cursorPos = 0;
    /**
     * When non-null, applyGodMode keeps its checked state in step with the mode.
     */
    private MenuItem godModeItem = null;

    @Override
    protected void onCreate(Bundle bundle) {
        instance = this;
        context = this;
        super.onCreate(bundle);
        setContentView(LayoutIds.layoutId2131558440);
        // setupPager must run before setupTabs, which names the pager's tabs 0 and 1. It must also
        // run before setupFunctionGrids, which iterates gridPages. The setup dialog comes last,
        // once the keypad it relies on is wired.
        setupToolbar();
        setupInputField();
        setupResultViews();
        setupDrawer();
        setupPager();
        setupTabs();
        setupDeleteButton();
        setupDrawerGrid();
        setupDigitPad();
        setupOperatorGrid();
        setupFunctionGrids();
        showSetupDialogIfNeeded();
    }

    private void setupDrawerGrid() {
        final GridView drawerGrid = (GridView) findViewById(ViewIds.viewId2131362349);
        drawerGrid.setNumColumns(columnCounts[0]);
        drawerGrid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView parent, View view, int position, long id) {
                // Position 0 is this screen, so it only closes the drawer. Every branch, including
                // the snackbar one, ends by closing the START drawer.
                switch (position) {
                    case 0:
                        break;
                    case 1:
                        BigDecimalActivity.start(context);
                        break;
                    case 2:
                        BaseConversionActivity.start(context);
                        break;
                    case 3:
                        CapitalMoneyActivity.start(context);
                        break;
                    default:
                        Snackbar.make(drawerGrid, "功能还未完善", Snackbar.LENGTH_SHORT).show();
                        break;
                }
                drawerLayout.closeDrawer(Gravity.START);
            }
        });
        drawerGrid.setAdapter(new FolderGridAdapter(drawerGrid, null, Arrays.asList(drawerTitles),
                null, LayoutIds.layoutId2131558478, rowCounts[0]));
    }

    private void setupTabs() {
        TabLayout tabLayout = (TabLayout) findViewById(ViewIds.viewId2131362388);
        tabLayout.setupWithViewPager(viewPager);
        // Titles are set after setupWithViewPager because that call builds the tabs from the
        // adapter. It relies on setupPager having created exactly two pages.
        tabLayout.getTabAt(0).setText("函数");
        tabLayout.getTabAt(1).setText("常数");
    }
    private void setupResultViews() {
        statusView = (TextView) findViewById(ViewIds.viewId2131362418);
        statusView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Tapping the status line resets the evaluator's state and clears the status text.
                // The input and the result are left as they are.
                Evaluator.reset();
                statusView.setText(null);
            }
        });
        resultView = (TextView) findViewById(ViewIds.viewId2131362416);
        resultView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ClipboardManager clipboard =
                        (ClipboardManager) context.getSystemService(CLIPBOARD_SERVICE);
                // Copies resultText rather than the view's text, so a result shown as
                // tooBigMessage is still copied in full.
                clipboard.setText(resultText);
                Snackbar.make(view, "result copied", Snackbar.LENGTH_SHORT).show();
            }
        });
    }

    private void setupToolbar() {
        toolbar = (Toolbar) findViewById(ViewIds.viewId2131362435);
        setSupportActionBar(toolbar);
        // Only the subtitle is shown. The home button becomes a menu indicator whose clicks
        // onOptionsItemSelected turns into drawer toggles.
        setTitle(null);
        toolbar.setSubtitle(getResources().getString(StringIds.stringId2131886172));
        ActionBar actionBar = getSupportActionBar();
        actionBar.setDisplayShowTitleEnabled(false);
        actionBar.setDisplayShowHomeEnabled(false);
        actionBar.setDisplayHomeAsUpEnabled(true);
        actionBar.setHomeAsUpIndicator(DrawableIds.navMenu);
    }

    private void showSetupDialogIfNeeded() {
        // An empty stored password means setup has not happened yet. mode restarts at FIRST, and
        // the dialog cannot be dismissed by cancelling.
        if (VaultSettings.getVaultPassword().equalsIgnoreCase("")) {
            mode = PasswordStep.FIRST;
            Dialog dialog = new TipsDialog(this, StyleIds.styleId2131951872);
            dialog.setCancelable(false);
            dialog.show();
        }
    }

    private void insertAtCursor(String text) {
        int start = inputField.getSelectionStart();
        int end = inputField.getSelectionEnd();
        // With no selection the text goes in at the cursor; otherwise it replaces the selected
        // range. Either way the text watcher then re-highlights the field and may start a preview.
        if (start == end) {
            inputField.getText().insert(start, text);
        } else {
            inputField.getText().replace(start, end, text);
        }
    }

    private void applyGodMode(boolean enabled) {
        InputMethodManager imm =
                (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
        getSupportActionBar();

        if (godModeItem != null) {
            godModeItem.setChecked(enabled);
        }

        // When enabled, the drawer layout is hidden and the system keyboard is allowed and shown
        // for the input, so the user types freely. When disabled, both are reversed. Reflection
        // failures are only printed, and the keyboard call after them still runs.
        if (enabled) {
            drawerLayout.setVisibility(View.GONE);
            try {
                Method setSoftInput =
                        EditText.class.getMethod("setShowSoftInputOnFocus", boolean.class);
                setSoftInput.setAccessible(true);
                setSoftInput.invoke(inputField, true);
            } catch (Exception e) {
                e.printStackTrace();
            }
            imm.showSoftInput(inputField, InputMethodManager.SHOW_FORCED);
        } else {
            drawerLayout.setVisibility(View.VISIBLE);
            try {
                Method setSoftInput =
                        EditText.class.getMethod("setShowSoftInputOnFocus", boolean.class);
                setSoftInput.setAccessible(true);
                setSoftInput.invoke(inputField, false);
            } catch (Exception e) {
                e.printStackTrace();
            }
            imm.hideSoftInputFromWindow(inputField.getWindowToken(), 0);
        }
    }

    private void startPasswordConfirm(String password) {
        inputField.setText(null);
        // Does nothing once a password exists. Otherwise the field has just been cleared so the
        // second entry starts empty, the first entry is kept in pendingPassword, and the
        // confirm-kind dialog is shown.
        if (VaultSettings.getVaultPassword().equalsIgnoreCase("")) {
            mode = PasswordStep.CONFIRM;
            pendingPassword = password;
            TipsDialog dialog = new TipsDialog(this, StyleIds.styleId2131951872);
            dialog.setCancelable(false);
            dialog.setKind(TipsDialog.Kind.CONFIRM_PASS);
            dialog.show();
        }
    }

    private void openVault() {
        Analytics.logEvent("Calculator_Enter_Vault");
        // Clears the field so the typed password does not stay visible. finish then removes the
        // calculator from the back stack once the vault starts.
        inputField.setText(null);
        Toast.makeText(this, "Enter Vault", Toast.LENGTH_SHORT).show();
        startActivity(new Intent(this, VaultActivity.class));
        finish();
    }

    private void setupDeleteButton() {
        deleteButton = (FrameLayout) findViewById(ViewIds.viewId2131362053);
        deleteButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Editable editable = inputField.getText();
                int start = inputField.getSelectionStart();
                int end = inputField.getSelectionEnd();
                // With no selection, deletes the single character before the cursor and does
                // nothing at offset 0. With a selection, deletes the whole range.
                if (start == end) {
                    if (start == 0) {
                        return;
                    }
                    editable.delete(start - 1, start);
                } else {
                    editable.delete(start, end);
                }
            }
        });
        deleteButton.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View view) {
                // A long press clears the input and also resets the evaluator's state.
                Evaluator.reset();
                inputField.setText(null);
                return true;
            }
        });
    }

    private void setupDrawer() {
        drawerLayout = (DrawerLayout) findViewById(ViewIds.viewId2131362071);
        // Both drawers start locked closed, so swipes cannot open them. Programmatic opens, such
        // as the button below, still work, and onPageSelected later changes the locks per page.
        drawerLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED);
        findViewById(ViewIds.viewId2131362072).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                drawerLayout.openDrawer(Gravity.END);
            }
        });
    }

    private void setupInputField() {
        inputField = (EditText) findViewById(ViewIds.viewId2131362080);
        InputStyler.apply(inputField)
                .setTextSize(28.0F)
                .setMaxLines(1);
        inputField.requestFocus();
        inputField.requestFocusFromTouch();

        inputField.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                // For empty text, the result and resultText are cleared at once. The status is
                // cleared only when no worker runs, because a running worker will rewrite it.
                if (TextUtils.isEmpty(charSequence)) {
                    if (calcThread == null) {
                        statusView.setText(null);
                    }
                    resultView.setTextColor(-4342339);
                    resultView.setText(null);
                    resultText = null;
                } else if (calcThread == null) {
                    statusView.setText("运算中...");
                    calcThread = new PreviewThread(charSequence.toString());
                    calcThread.start();
                }
            }

            @Override
            public void afterTextChanged(Editable editable) {
                // Skip the change made by the setText below
                if (!highlightEnabled) {
                    return;
                }

                // Read before the spans are rebuilt, because the setText further down resets the
                // selection.
                cursorPos = inputField.getSelectionStart();
                // Drops the spans from the previous pass so each pass colors the text from
                // scratch.
                editable.clearSpans();

                Matcher matcher;
                // The passes run in this order: variable x, single symbols, multi-letter
                // constants, function names, operators. A character matched by more than one pass
                // carries a span from each.
                matcher = Pattern.compile("x").matcher(editable);
                while (matcher.find()) {
                    editable.setSpan(
                            new ForegroundColorSpan(-749647),
                            matcher.start(),
                            matcher.end(),
                            Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                }
                matcher = symbolPattern.matcher(editable);
                while (matcher.find()) {
                    editable.setSpan(
                            new ForegroundColorSpan(-2659),
                            matcher.start(),
                            matcher.end(),
                            Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                }
                matcher = constantPattern.matcher(editable);
                while (matcher.find()) {
                    editable.setSpan(
                            new ForegroundColorSpan(-2659),
                            matcher.start(),
                            matcher.end(),
                            Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                }
                matcher = functionPattern.matcher(editable);
                while (matcher.find()) {
                    editable.setSpan(
                            new ForegroundColorSpan(-5908825),
                            matcher.start(),
                            matcher.end(),
                            Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                }
                matcher = Pattern.compile("[()\\-*×÷+.,/!^=√•]").matcher(editable);
                while (matcher.find()) {
                    editable.setSpan(
                            new ForegroundColorSpan(-8268550),
                            matcher.start(),
                            matcher.end(),
                            Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                }

                // setText with this editable fires the watcher again. Clearing highlightEnabled
                // around it makes that nested afterTextChanged return at once.
                highlightEnabled = false;
                inputField.setText(editable);
                highlightEnabled = true;

                // Place the cursor inside a just inserted "()"
                if (cursorPos >= 2
                        && editable.toString()
                        .substring(cursorPos - 2, cursorPos)
                        .equals("()")) {
                    cursorPos--;
                }
                inputField.setSelection(cursorPos);
            }
        });
    }

    private void setupFunctionGrids() {
        int page = 0;
        // Page 0 gets function insertion and long-press help; the other page inserts constant
        // names. The order follows gridPages as built by setupPager.
        for (View grid : (ArrayList<View>) gridPages) {
            GridView gridView = (GridView) grid;
            gridView.setNumColumns(columnCounts[3]);

            if (page == 0) {
                gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                    @Override
                    public void onItemClick(AdapterView parent, View view, int position, long id) {
                        String name = functionNames[0][position];
                        if (name.equals("gamma")) {
                            // Inserted as the Greek capital gamma, which matches functionPattern's
                            // last alternative, while the grid still shows "gamma".
                            name = "\u0393";
                        }
                        insertAtCursor(name + "()");
                    }
                });
                gridView.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
                    @Override
                    public boolean onItemLongClick(AdapterView parent, View view, int position, long id) {
                        String name = functionNames[0][position];
                        AlertDialog.Builder dialog = new AlertDialog.Builder(CalculatorActivity.this);
                        dialog.setTitle(name);
                        // Help is looked up by the raw name from functionNames, so gamma is looked
                        // up as "gamma", not by its inserted symbol.
                        String help = FunctionHelp.describe(name);
                        dialog.setMessage(help);
                        dialog.setPositiveButton("确定", null);
                        dialog.show();
                        return true;
                    }
                });
            } else {
                gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                    @Override
                    public void onItemClick(AdapterView parent, View view, int position, long id) {
                        insertAtCursor(functionNames[1][position]);
                    }
                });
            }

            // The layout and the names and labels are chosen by page index, so page 0 shows the
            // function rows and page 1 the constant rows.
            int layout = (page == 0) ? LayoutIds.layoutId2131558475 : LayoutIds.layoutId2131558474;
            gridView.setAdapter(new FolderGridAdapter(gridView, null,
                    Arrays.asList(functionNames[page]),
                    Arrays.asList(functionLabels[page]), layout, rowCounts[3]));
            page++;
        }
    }

    private void setupDigitPad() {
        final GridView numberPad = (GridView) findViewById(ViewIds.viewId2131361974);
        numberPad.setNumColumns(columnCounts[1]);
        numberPad.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView parent, View view, int position, long id) {
                // Position 9 shows "·" but inserts ".", so the text the evaluator receives
                // contains a plain decimal point.
                String label = (position == 9) ? "." : keypadLabels[position];
                // No vault password yet: the keypad sets up and confirms a 4-digit password
                if (VaultSettings.getVaultPassword().equalsIgnoreCase("")) {
                    // During setup, positions 9 to 11 never insert text: "=" advances the password
                    // steps and any other shows a message. Positions below 9 insert their digit.
                    if (position >= 9) {
                        if (label.equalsIgnoreCase("=")) {
                            if (mode == PasswordStep.FIRST) {
                                Analytics.logEvent("Calculator_Password_Setup");
                                // The code must be exactly four characters long. For example,
                                // "1234" moves on to CONFIRM, while "123" only shows the message
                                // and keeps the text.
                                if (inputField.getText().toString().length() != 4) {
                                    Toast.makeText(CalculatorActivity.this,
                                            getResources().getString(StringIds.stringId2131886374),
                                            Toast.LENGTH_SHORT).show();
                                } else {
                                    startPasswordConfirm(inputField.getText().toString());
                                }
                            } else {
                                Analytics.logEvent("Calculator_Password_Confirm");
                                // On a match the code is stored and the vault opens. On a mismatch
                                // the entered text stays and mode remains CONFIRM, so the user can
                                // retry.
                                if (inputField.getText().toString().equalsIgnoreCase(pendingPassword)) {
                                    VaultSettings.setVaultPassword(inputField.getText().toString());
                                    openVault();
                                } else {
                                    Toast.makeText(CalculatorActivity.this,
                                            getResources().getString(StringIds.stringId2131886377),
                                            Toast.LENGTH_SHORT).show();
                                }
                            }
                        } else {
                            Toast.makeText(CalculatorActivity.this,
                                    getResources().getString(StringIds.stringId2131886376),
                                    Toast.LENGTH_SHORT).show();
                        }
                    } else {
                        insertAtCursor(label);
                    }
                } else {
                    if (label.equals("=")) {
                        // Typing the vault password followed by "=" opens the vault
                        if (VaultSettings.getVaultPassword().equalsIgnoreCase(inputField.getText().toString())) {
                            openVault();
                        } else if (calcThread != null) {
                            return;
                        } else {
                            // The result color is reset first, because a previous failed
                            // evaluation may have set the error color.
                            resultView.setTextColor(-4342339);
                            statusView.setText("运算中...");
                            calcThread = new EvaluateThread(inputField.getText().toString());
                            calcThread.start();
                        }
                    } else {
                        insertAtCursor(label);
                    }
                }
            }
        });
        numberPad.setAdapter(new FolderGridAdapter(numberPad, null, Arrays.asList(keypadLabels),
                null, LayoutIds.layoutId2131558476, rowCounts[1]));
    }

    private void setupOperatorGrid() {
        GridView operatorPad = (GridView) findViewById(ViewIds.viewId2131361975);
        operatorPad.setNumColumns(columnCounts[2]);
        operatorPad.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView parent, View view, int position, long id) {
                // The operator pad does nothing but show a message during setup, so the password
                // entry can only hold digit-pad characters.
                if (VaultSettings.getVaultPassword().equalsIgnoreCase("")) {
                    Toast.makeText(CalculatorActivity.this,
                            getResources().getString(StringIds.stringId2131886376),
                            Toast.LENGTH_SHORT).show();
                } else {
                    String symbol = operatorSymbols[position];
                    insertAtCursor(symbol);
                }
            }
        });
        operatorPad.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
            @Override
            public boolean onItemLongClick(AdapterView parent, View view, int position, long id) {
                String symbol = operatorAltSymbols[position];
                if (VaultSettings.getVaultPassword().equalsIgnoreCase("")) {
                    Toast.makeText(CalculatorActivity.this,
                            getResources().getString(StringIds.stringId2131886376),
                            Toast.LENGTH_SHORT).show();
                    return true;
                }
                insertAtCursor(symbol);
                return true;
            }
        });
        operatorPad.setAdapter(new FolderGridAdapter(operatorPad, null,
                Arrays.asList(operatorSymbols), Arrays.asList(operatorAltSymbols),
                LayoutIds.layoutId2131558477, rowCounts[2]));
    }

    private void setupPager() {
        gridPages = new ArrayList<>();
        // Exactly two pages are created, matching the two rows of functionNames and the two tab
        // titles.
        for (int i = 0; i < 2; i++) {
            GridView grid = new GridView(this);
            gridPages.add(grid);
        }
        viewPager = (ViewPager) findViewById(ViewIds.viewId2131362471);
        GridPagerAdapter pagerAdapter = new GridPagerAdapter(gridPages);
        viewPager.setAdapter(pagerAdapter);
        viewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int i, float v, int i1) {
            }

            @Override
            public void onPageScrollStateChanged(int i) {
            }

            @Override
            public void onPageSelected(int i) {
                // Page 0 unlocks both drawers. Any other page locks the END drawer open and the
                // START drawer closed.
                if (i == 0) {
                    drawerLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_UNLOCKED, Gravity.END);
                    drawerLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_UNLOCKED, Gravity.START);
                } else {
                    drawerLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_OPEN, Gravity.END);
                    drawerLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED, Gravity.START);
                }
            }
        });
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Applied each time the options menu is created, from the stored "godMode" flag, which is
        // false when absent.
        applyGodMode(preferences.getBoolean("godMode", false));

        menu.add("CONTACT US").setOnMenuItemClickListener(new MenuItem.OnMenuItemClickListener() {
            @Override
            public boolean onMenuItemClick(MenuItem menuItem) {
                Analytics.logEvent("Calculator_ContactUs_Clicked");
                Analytics.sendEmail(instance, "support@mail.example",
                        getString(StringIds.stringId2131886172) + " feedback",
                        "--Android " + getString(StringIds.stringId2131886172));
                return true;
            }
        });
        menu.add("ABOUT").setOnMenuItemClickListener(new MenuItem.OnMenuItemClickListener() {
            @Override
            public boolean onMenuItemClick(MenuItem menuItem) {
                startActivity(new Intent(instance, AboutActivity.class));
                return true;
            }
        });
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem menuItem) {
        if (menuItem.getItemId() == android.R.id.home) {
            // If the END drawer is open, the pager returns to page 0, which fires onPageSelected
            // and unlocks both drawers when the page actually changes. END is then unlocked
            // explicitly in case the pager was already on page 0, and closed. Otherwise the START
            // drawer toggles.
            if (drawerLayout.isDrawerOpen(Gravity.END)) {
                viewPager.setCurrentItem(0);
                drawerLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_UNLOCKED, Gravity.END);
                drawerLayout.closeDrawer(Gravity.END);
            } else if (drawerLayout.isDrawerOpen(Gravity.START)) {
                drawerLayout.closeDrawer(Gravity.START);
            } else {
                drawerLayout.openDrawer(Gravity.START);
            }
        }
        return true;
    }

    @Override
    public void onBackPressed() {
        // super is not called, so back only closes an open drawer and otherwise leaves the
        // activity in place.
        if (drawerLayout.isDrawerOpen(Gravity.END)) {
            viewPager.setCurrentItem(0);
            drawerLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_UNLOCKED, Gravity.END);
            drawerLayout.closeDrawer(Gravity.END);
        } else if (drawerLayout.isDrawerOpen(Gravity.START)) {
            drawerLayout.closeDrawer(Gravity.START);
        }
    }

    /**
     * Evaluates the text as it was when the worker started, then hands the outcome to the UI
     * thread.
     */
    class PreviewThread extends Thread implements Runnable {

        private String expression;

        public PreviewThread(String expr) {
            this.expression = expr;
        }

        @Override
        public void run() {
            // Taken before evaluation, so the reported time also includes the wait for the UI
            // thread to run the callback.
            final long startTime = System.currentTimeMillis();
            final String[] results = Evaluator.evaluate(expression);
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    // Cleared first so that the restart below, or the next edit, can start a new
                    // worker.
                    calcThread = null;
                    // Text typed or cleared while this ran makes its result stale: the text as it
                    // is now is previewed instead.
                    String current = inputField.getText().toString();
                    if (!current.equals(expression)) {
                        if (current.isEmpty()) {
                            statusView.setText(null);
                        } else {
                            // Restarts with the current text instead of showing a stale result.
                            // Each worker sees at most one snapshot, and the chain ends once the
                            // text stops changing.
                            calcThread = new PreviewThread(current);
                            calcThread.start();
                        }
                        return;
                    }
                    // The preview always uses the normal color and never reads results[1], so
                    // errors look like ordinary results here. Nothing is added to ResultLog.
                    resultView.setTextColor(-4342339);
                    statusView.setText(
                            "运算结束，耗时 " + (System.currentTimeMillis() - startTime) + " 毫秒");
                    // getBytes uses the platform default charset, which is UTF-8 on Android. A
                    // 1001-digit result therefore shows tooBigMessage, and non-ASCII text crosses
                    // the limit with fewer characters.
                    if (results[0].getBytes().length > 1000) {
                        resultView.setText(tooBigMessage);
                    } else {
                        resultView.setText(results[0]);
                    }
                    resultText = results[0];
                }
            });
        }
    }

    /**
     * Runs the "=" evaluation. Unlike PreviewThread, it does not compare its result with the
     * current text before showing it.
     */
    class EvaluateThread extends Thread implements Runnable {

        private String expression;

        public EvaluateThread(String expr) {
            this.expression = expr;
        }

        @Override
        public void run() {
            final long startTime = System.currentTimeMillis();
            final String[] results = Evaluator.evaluate(expression);
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    statusView.setText("运算结束，耗时 " + (System.currentTimeMillis() - startTime) + " 毫秒");
                    // results[1] is "true" when the evaluation failed
                    if (results[1].equals("true")) {
                        // A failure shows the evaluator's text in the error color. It is neither
                        // logged nor subject to the size limit.
                        resultView.setTextColor(-49023);
                        resultView.setText(results[0]);
                    } else {
                        // Only successful results are added to ResultLog.
                        ResultLog.add(results[0]);
                        if (results[0].getBytes().length > 1000) {
                            resultView.setText(tooBigMessage);
                        } else {
                            resultView.setText(results[0]);
                        }
                    }
                    resultText = results[0];
                    // Cleared only after the views are updated, so another "=" cannot start while
                    // this result is still pending.
                    calcThread = null;
                }
            });
        }
    }

    /**
     * Tracks the two password setup steps, held in the mode field.
     */
    private enum PasswordStep {
        FIRST, CONFIRM
    }
}
