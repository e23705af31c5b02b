/*
 * A three-tab settings screen for a custom scoreboard overlay, where every tab reads and changes
 * the one shared config object from ConfigManager.get(). method_25426 lays out the tab buttons,
 * then the widgets of the active tab. Changing tab or state goes through method_41843 so the whole
 * layout is built again. The General tab edits the scoreboard text: toolbar buttons open picker
 * screens whose callbacks type their result into the editor through insert, and a static undo
 * stack records earlier texts. The Presets tab lists saved presets with per-row actions and
 * clipboard import. The Layout tab changes placement and style settings, and render draws the
 * preview, the preset labels and the status notices over the widgets.
 */
package com.draranor.customscoreboard.gui;

import com.draranor.customscoreboard.config.ConfigManager;
import com.draranor.customscoreboard.config.PresetShare;
import com.draranor.customscoreboard.config.ScoreboardConfig;
import com.draranor.customscoreboard.counter.Counters;
import com.draranor.customscoreboard.render.ScoreboardOverlayRenderer;
import com.draranor.customscoreboard.render.ServerBoardSnapshot;

import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.List;

import net.minecraft.class_11905;
import net.minecraft.class_2561;
import net.minecraft.class_2583;
import net.minecraft.class_332;
import net.minecraft.class_342;
import net.minecraft.class_410;
import net.minecraft.class_4185;
import net.minecraft.class_437;
import net.minecraft.class_7529;

public class CustomScoreboardScreen extends class_437 {
    /**
     * One preset row's text and where to draw it. initPresets fills these and render draws them
     * each frame.
     */
    private record RowLabel(String name, int x, int y) {}

    private final class_437 parent;
    /**
     * 0 means General and 1 means Presets. Any other value falls through to the Layout branch in
     * method_25426. The value lives on the instance, so it survives each rebuild.
     */
    private int activeTab = 0;
    /**
     * Index of the first preset row shown. initPresets clamps it into 0..maxScroll on every
     * rebuild, so the Up and Down handlers can step it past either end.
     */
    private int presetScroll = 0;
    /**
     * When true, the General tab shows a preset-name row in place of "Save as preset" and shortens
     * the editor to make room. switchTab and a save or cancel reset it.
     */
    private boolean naming = false;
    /**
     * Status message drawn near the bottom of the screen. An empty string draws nothing, and
     * switching tabs does not clear it.
     */
    private String notice = "";
    /**
     * Replaced each time the General tab is built, and null until the first build, which is why
     * insert checks for null.
     */
    private class_7529 editor;
    private class_342 nameField;
    private final List<RowLabel> presetLabels = new ArrayList<>();
    /**
     * Set by initGeneral and read by render. The preview is only drawn when the editor still has
     * enough width beside it.
     */
    private boolean showPreview;
    private int previewX;
    private int previewY;

    /** Undo history for the editor text (at most 25 entries, newest first). */
    private static final ArrayDeque<String> undoStack = new ArrayDeque<>();
    /**
     * Time in milliseconds of the last undo push. It is static like the stack, so the typing
     * throttle and the history carry over between instances of this screen.
     */
    private static long lastSnapshot;
    /**
     * Ignores null, and ignores text equal to the newest entry, so repeated snapshots of unchanged
     * text add nothing. The push goes to the front and the oldest entries are dropped past 25;
     * pushing a 26th entry removes the earliest one.
     */
    static void snapshot(String text) {
        if (text == null) return;
        if (!undoStack.isEmpty() && undoStack.peek().equals(text)) return;
        undoStack.push(text);
        while (undoStack.size() > 25) undoStack.removeLast();
        lastSnapshot = System.currentTimeMillis();
    }
    /**
     * Restores the newest saved text. If that entry equals the current text, it is skipped and the
     * next one is popped, so the undo visibly changes something. Example: stack [B, A] with
     * current text B pops B, then A, and sets A. The current text is not pushed, so there is no
     * redo. The rebuild puts the restored text into a new editor.
     */
    private void undo() {
        ScoreboardConfig cfg = ConfigManager.get();
        if (undoStack.isEmpty()) {
            notice = "Nothing to undo.";
            return;
        }
        String previous = undoStack.pop();
        if (previous.equals(cfg.scoreboardText) && !undoStack.isEmpty()) previous = undoStack.pop();
        cfg.scoreboardText = previous;
        ConfigManager.save();
        notice = "Undone.";
        method_41843();
    }

    /**
     * parent is the screen shown again when this one closes.
     */
    public CustomScoreboardScreen(class_437 parent) {
        super(class_2561.method_43470("Scoreboard Customizer"));
        this.parent = parent;
    }

    @Override
    protected void method_25426() {
        // The three tab buttons are each 100 wide with 3-pixel gaps, at offsets -153, -50 and +53
        // from the center. They span cx-153 to cx+153, so the row is centered.
        int cx = this.field_22789 / 2;
        class_4185 generalTab = class_4185.method_46430(class_2561.method_43470("General"), b -> switchTab(0)).method_46434(cx - 153, 6, 100, 20).method_46431();
        class_4185 presetsTab = class_4185.method_46430(class_2561.method_43470("Presets"), b -> switchTab(1)).method_46434(cx - 50, 6, 100, 20).method_46431();
        class_4185 layoutTab = class_4185.method_46430(class_2561.method_43470("Layout"), b -> switchTab(2)).method_46434(cx + 53, 6, 100, 20).method_46431();
        // The flag is cleared only on the button of the tab already shown, which keeps that tab
        // from being picked again.
        generalTab.field_22763 = activeTab != 0;
        presetsTab.field_22763 = activeTab != 1;
        layoutTab.field_22763 = activeTab != 2;
        method_37063(generalTab);
        method_37063(presetsTab);
        method_37063(layoutTab);

        // initPresets and initLayout both reach their widgets through this dispatch.
        if (activeTab == 0) initGeneral();
        else if (activeTab == 1) initPresets();
        else initLayout();
    }

    /**
     * Leaving General drops any pending preset-name entry before the rebuild.
     */
    private void switchTab(int tab) {
        this.activeTab = tab;
        this.naming = false;
        method_41843();
    }

    // ---------------- General ----------------

    private void initGeneral() {
        // The button lambdas capture this object and change its fields directly. Most of them call
        // save right away.
        ScoreboardConfig cfg = ConfigManager.get();

        // The label is rewritten in place after each toggle, because no rebuild happens here.
        class_4185 enable = class_4185.method_46430(enableLabel(cfg), b -> {
            cfg.enabled = !cfg.enabled;
            ConfigManager.save();
            b.method_25355(enableLabel(cfg));
        }).method_46434(20, 30, 120, 20).method_46431();
        method_37063(enable);

        method_37063(class_4185.method_46430(class_2561.method_43470("Load server board"), b -> loadServerBoard(cfg))
                .method_46434(144, 30, 174, 20).method_46431());

        // formatting toolbar 1: text styles, color, icon, variable, undo
        int ty1 = 56;
        // Running x position. Each addToolButton call returns the next free x. Example: B starts
        // at 20, and after four 22-wide style buttons, the 6-pixel gap, and Color, Icon and
        // Variable, Undo starts at 292.
        int tx = 20;
        // Each label is drawn in the style it inserts: bold, italic, underline or strikethrough.
        // The codes are typed at the cursor.
        tx = addToolButton(styled("B", class_2583.field_24360.method_10982(true)), tx, ty1, 22, () -> insert("&l"));
        tx = addToolButton(styled("I", class_2583.field_24360.method_10978(true)), tx, ty1, 22, () -> insert("&o"));
        tx = addToolButton(styled("U", class_2583.field_24360.method_30938(true)), tx, ty1, 22, () -> insert("&n"));
        tx = addToolButton(styled("S", class_2583.field_24360.method_36140(true)), tx, ty1, 22, () -> insert("&m"));
        tx += 6;
        tx = addToolButton(class_2561.method_43470("Color"), tx, ty1, 46, this::openColorPicker);
        tx = addToolButton(class_2561.method_43470("Icon"), tx, ty1, 40, this::openIconPicker);
        tx = addToolButton(class_2561.method_43470("Variable"), tx, ty1, 60, this::openVariablePicker);
        tx = addToolButton(class_2561.method_43470("Undo"), tx, ty1, 44, this::undo);

        // formatting toolbar 2: gradient / effects + power tools
        int ty2 = 78;
        // The second toolbar row starts again at the left margin.
        tx = 20;
        tx = addToolButton(class_2561.method_43470("Gradient"), tx, ty2, 64, this::openGradientPicker);
        tx = addToolButton(class_2561.method_43470("Effects"), tx, ty2, 56, this::openEffectsPicker);
        tx = addToolButton(class_2561.method_43470("Timer"), tx, ty2, 52, this::openTimer);
        tx = addToolButton(class_2561.method_43470("Counters"), tx, ty2, 64, () -> this.field_22787.method_1507(new CountersScreen(this, this::insert)));
        tx = addToolButton(class_2561.method_43470("Templates"), tx, ty2, 72, this::openTemplates);

        // editor + live preview
        int editorY = 104;
        // While naming, the editor ends 62 pixels above the bottom, leaving space for the name row
        // at height-54 and the notice. Otherwise it ends 36 above. Its height never drops below
        // 40.
        int editorBottom = naming ? this.field_22790 - 44 - 18 : this.field_22790 - 36;
        int editorH = Math.max(40, editorBottom - editorY);
        // The editor loses the 40-pixel margins plus the 170-wide preview and a 12-pixel gap.
        // Example: width 480 gives editorW 258 and previewX 290. Below 180 (a screen narrower than
        // 402), the preview is dropped and the editor takes the full width.
        int previewPanelW = 170;
        int editorW = this.field_22789 - 40 - previewPanelW - 12;
        showPreview = editorW >= 180;
        if (!showPreview) editorW = this.field_22789 - 40;
        else {
            previewX = 20 + editorW + 12;
            previewY = editorY;
        }
        editor = class_7529.method_71507()
                .method_71508(20)
                .method_71512(editorY)
                .method_71511(false)
                .method_71513(true)
                .method_71510(class_2561.method_43470(
                        "Type your scoreboard here. First line is the title. Leave empty to show the server's own scoreboard."))
                .method_71509(this.field_22793, editorW, editorH, class_2561.method_43470("Scoreboard editor"));
        // Caps the editor text at 10000 characters.
        editor.method_44402(10000);
        editor.method_71506(64);
        // The text is set before the change listener is attached, so loading the saved text
        // records no undo entry.
        editor.method_44400(cfg.scoreboardText);
        // When this runs, cfg still holds the text from before the edit, so the snapshot records
        // the earlier state. The 2500 ms throttle keeps a burst of typing to one undo point. The
        // config is only updated in memory here and is written when the screen closes.
        editor.method_44401(s -> {
            // take a new undo snapshot at most every 2.5 seconds while typing
            if (System.currentTimeMillis() - lastSnapshot > 2500L) snapshot(cfg.scoreboardText);
            cfg.scoreboardText = s;
        });
        method_37063(editor);

        // Save and Cancel are right-aligned, 80 wide with a 4-pixel gap, and the name field fills
        // the space to 8 pixels before Save. Example: width 480 puts Cancel at 380, Save at 296
        // and a 268-wide field.
        if (naming) {
            int ny = this.field_22790 - 54;
            int cancelX = this.field_22789 - 20 - 80;
            int saveX = cancelX - 4 - 80;
            nameField = new class_342(this.field_22793, 20, ny, saveX - 28, 20, class_2561.method_43470("Preset name"));
            // Names are limited to 48 characters. The field gets initial focus so the user can
            // type the name at once.
            nameField.method_1880(48);
            nameField.method_47404(class_2561.method_43470("Preset name"));
            method_37063(nameField);
            method_48265(nameField);
            method_37063(class_4185.method_46430(class_2561.method_43470("Save"), b -> confirmSavePreset())
                    .method_46434(saveX, ny, 80, 20).method_46431());
            method_37063(class_4185.method_46430(class_2561.method_43470("Cancel"), b -> {
                this.naming = false;
                method_41843();
            }).method_46434(cancelX, ny, 80, 20).method_46431());
            method_37063(class_4185.method_46430(class_2561.method_43470("Done"), b -> this.method_25419())
                    .method_46434(this.field_22789 - 20 - 100, this.field_22790 - 26, 100, 20).method_46431());
        } else {
            // Without the name row, the editor gets the initial focus.
            method_48265(editor);
            method_37063(class_4185.method_46430(class_2561.method_43470("Save as preset"), b -> {
                this.naming = true;
                method_41843();
            }).method_46434(20, this.field_22790 - 26, 150, 20).method_46431());
            method_37063(class_4185.method_46430(class_2561.method_43470("Done"), b -> this.method_25419())
                    .method_46434(this.field_22789 - 20 - 100, this.field_22790 - 26, 100, 20).method_46431());
        }
    }

    private static class_2561 styled(String s, class_2583 style) {
        return class_2561.method_43470(s).method_10862(style);
    }

    /** Adds a small formatting-toolbar button and returns the x position for the next one. */
    private int addToolButton(class_2561 label, int x, int y, int width, Runnable action) {
        // All toolbar buttons are 20 high. The 4 added to the returned x is the gap before the
        // next button.
        method_37063(class_4185.method_46430(label, b -> action.run()).method_46434(x, y, width, 20).method_46431());
        return x + width + 4;
    }

    /** Inserts text at the editor's cursor by typing it into the editor character by character. */
    private void insert(String s) {
        // Focus is moved to the editor first so the typed characters land there. Each code point
        // is sent as its own character event, so characters outside the basic plane stay whole.
        // The text goes through the editor's own handling, which places it at the cursor and fires
        // the change listener, so the config text and the undo throttle update as they do for
        // typing.
        if (editor == null) return;
        this.method_25395(editor);
        editor.method_25365(true);
        s.codePoints().forEach(cp -> editor.method_25400(new class_11905(cp, 0)));
    }

    private void openColorPicker() {
        // The chosen value is inserted with a leading "&" as a color code.
        this.field_22787.method_1507(new ColorPickerScreen(this, class_2561.method_43470("Pick a color"),
                0xFF5555, true, hex -> insert("&" + hex)));
    }

    private void openIconPicker() {
        // The chosen palette entry string is passed straight to insert.
        this.field_22787.method_1507(new GridPickerScreen(this, class_2561.method_43470("Pick an icon"),
                Palettes.icons(), 8, 24, true, this::insert));
    }

    private void openVariablePicker() {
        this.field_22787.method_1507(new GridPickerScreen(this, class_2561.method_43470("Insert a live value"),
                Palettes.variables(), 2, 150, true, this::insert));
    }

    private void openGradientPicker() {
        this.field_22787.method_1507(new GradientPickerScreen(this, 0x1E7FE5, 0x34EFEA, this::insert));
    }

    private void openEffectsPicker() {
        // One entry is handled differently: the animated-gradient entry opens the gradient picker
        // with its extra true argument, and that picker's result is inserted. Any other value is
        // inserted at once, and this callback itself shows this screen again.
        this.field_22787.method_1507(new GridPickerScreen(this, class_2561.method_43470("Insert an animated effect"),
                Palettes.effects(), 1, 220, false, value -> {
            if (Palettes.ANIMATED_GRADIENT.equals(value)) {
                this.field_22787.method_1507(new GradientPickerScreen(this, 0x1E7FE5, 0x34EFEA, true, this::insert));
            } else {
                insert(value);
                this.field_22787.method_1507(this);
            }
        }));
    }

    private void openTimer() {
        this.field_22787.method_1507(new TimersScreen(this, this::insert));
    }

    private void openTemplates() {
        // The template replaces the whole text, so the current text is snapshotted first and one
        // undo brings it back. The editor is not touched here. When this screen is shown again,
        // initGeneral fills the new editor from cfg.scoreboardText.
        this.field_22787.method_1507(new TemplatesScreen(this, text -> {
            ScoreboardConfig cfg = ConfigManager.get();
            snapshot(cfg.scoreboardText);
            cfg.scoreboardText = text;
            Counters.ensureFor(text);
            ConfigManager.save();
        }));
    }

    private static class_2561 enableLabel(ScoreboardConfig cfg) {
        return class_2561.method_43470("Mod: " + (cfg.enabled ? "ON" : "OFF"));
    }

    /**
     * Does nothing but set a notice when no template is returned. The new text goes into both the
     * editor and the config but is not saved until the screen closes.
     */
    private void loadServerBoard(ScoreboardConfig cfg) {
        String template = ServerBoardSnapshot.buildEditorTemplate(this.field_22787);
        if (template == null) {
            notice = "No server scoreboard detected right now.";
            return;
        }
        snapshot(cfg.scoreboardText);
        editor.method_44400(template);
        cfg.scoreboardText = template;
        notice = "Loaded the server's board. Values stay live; edit the colors/text around them.";
    }

    /**
     * A blank name becomes "Preset n", with n starting at the preset count plus one and rising
     * until no name matches, ignoring case. Example: with presets "Preset 3" and "x", 3 is taken
     * and "Preset 4" is chosen. An existing preset with the same name in any case is replaced, and
     * the new one is appended with the editor's current text.
     */
    private void confirmSavePreset() {
        ScoreboardConfig cfg = ConfigManager.get();
        String name = nameField.method_1882().trim();
        for (int n = cfg.presets.size() + 1; name.isEmpty(); n++) {
            String candidate = "Preset " + n;
            if (cfg.presets.stream().noneMatch(p -> p.name.equalsIgnoreCase(candidate))) name = candidate;
        }
        String finalName = name;
        cfg.presets.removeIf(p -> p.name.equalsIgnoreCase(finalName));
        cfg.presets.add(new ScoreboardConfig.Preset(finalName, editor.method_44405()));
        ConfigManager.save();
        naming = false;
        method_41843();
    }

    // ---------------- Presets ----------------

    private void initPresets() {
        // Cleared because each rebuild adds the visible rows again.
        presetLabels.clear();
        ScoreboardConfig cfg = ConfigManager.get();
        List<ScoreboardConfig.Preset> presets = cfg.presets;
        int top = 40;
        int rowH = 24;
        int listBottom = this.field_22790 - 40;
        // The number of rows that fit between y 40 and 40 pixels above the bottom, at least 1.
        // Example: height 280 gives (240 - 40) / 24 = 8 rows. The clamp also covers a list that
        // shrank after a delete.
        int visible = Math.max(1, (listBottom - top) / rowH);
        int maxScroll = Math.max(0, presets.size() - visible);
        presetScroll = Math.max(0, Math.min(presetScroll, maxScroll));

        for (int vi = 0; vi < visible && presetScroll + vi < presets.size(); vi++) {
            int idx = presetScroll + vi;
            ScoreboardConfig.Preset p = presets.get(idx);
            // Five 42-wide buttons line up leftward from 20 pixels inside the right edge, with
            // 4-pixel gaps. Apply starts at width-250.
            int y = top + vi * rowH;
            int bw = 42;
            int gap = 4;
            int delX = this.field_22789 - 20 - bw;
            int exportX = delX - gap - bw;
            int autoX = exportX - gap - bw;
            int editX = autoX - gap - bw;
            int appX = editX - gap - bw;

            // A non-blank auto server is shown after the name, using a § color code.
            String rowLabel = (p.autoServer != null && !p.autoServer.isBlank())
                    ? p.name + "  §7[auto: " + p.autoServer + "]" : p.name;
            presetLabels.add(new RowLabel(rowLabel, 24, y + 6));

            // idx is the absolute list index, not the visible row number, so the actions stay
            // right while scrolled.
            method_37063(class_4185.method_46430(class_2561.method_43470("Apply"), b -> applyPreset(idx))
                    .method_46434(appX, y, bw, 20).method_46431());
            method_37063(class_4185.method_46430(class_2561.method_43470("Edit"), b -> editPreset(idx))
                    .method_46434(editX, y, bw, 20).method_46431());
            method_37063(class_4185.method_46430(class_2561.method_43470("Auto"), b -> setAutoServer(idx))
                    .method_46434(autoX, y, bw, 20).method_46431());
            method_37063(class_4185.method_46430(class_2561.method_43470("Share"), b -> exportPreset(idx))
                    .method_46434(exportX, y, bw, 20).method_46431());
            method_37063(class_4185.method_46430(class_2561.method_43470("Del"), b -> confirmDeletePreset(idx))
                    .method_46434(delX, y, bw, 20).method_46431());
        }

        // Up and Down appear only when the list overflows.
        if (maxScroll > 0) {
            method_37063(class_4185.method_46430(class_2561.method_43470("Up"), b -> {
                presetScroll--;
                method_41843();
            }).method_46434(this.field_22789 - 40, top - 24, 40, 20).method_46431());
            method_37063(class_4185.method_46430(class_2561.method_43470("Down"), b -> {
                presetScroll++;
                method_41843();
            }).method_46434(this.field_22789 - 40, listBottom + 2, 40, 20).method_46431());
        }

        method_37063(class_4185.method_46430(class_2561.method_43470("Import from clipboard"), b -> importPreset())
                .method_46434(this.field_22789 / 2 - 204, this.field_22790 - 28, 150, 20).method_46431());
        method_37063(class_4185.method_46430(class_2561.method_43470("Done"), b -> this.method_25419())
                .method_46434(this.field_22789 / 2 - 50, this.field_22790 - 28, 100, 20).method_46431());
    }

    /**
     * A counter is bundled when the preset text contains "{counter:NAME}" or "{counter:NAME|".
     * Example: a text with {counter:kills|…} bundles the counter named kills. The code is put on
     * the clipboard, and the notice says how many counters were bundled, with the plural matching
     * the count.
     */
    private void exportPreset(int idx) {
        ScoreboardConfig cfg = ConfigManager.get();
        if (idx < 0 || idx >= cfg.presets.size()) return;
        ScoreboardConfig.Preset preset = cfg.presets.get(idx);
        // bundle the counters this preset references
        List<ScoreboardConfig.Counter> used = new ArrayList<>();
        for (ScoreboardConfig.Counter c : cfg.counters) {
            if (preset.text != null && (preset.text.contains("{counter:" + c.name + "}")
                    || preset.text.contains("{counter:" + c.name + "|"))) used.add(c);
        }
        String code = PresetShare.encode(preset, used);
        this.field_22787.field_1774.method_1455(code);
        notice = used.isEmpty() ? "Copied share code to clipboard!"
                : "Copied share code (with " + used.size() + " counter" + (used.size() == 1 ? "" : "s") + ")!";
    }

    /**
     * Unlike a save, an import is appended without checking for an existing preset with the same
     * name. Bundled counters count only when addIfMissing reports a new one. The rebuild shows the
     * new row.
     */
    private void importPreset() {
        String code = this.field_22787.field_1774.method_1460();
        PresetShare.Shared shared = PresetShare.decodeShared(code);
        if (shared == null) {
            notice = "No valid share code found on your clipboard.";
            return;
        }
        ScoreboardConfig cfg = ConfigManager.get();
        cfg.presets.add(shared.preset());
        int addedCounters = 0;
        for (ScoreboardConfig.Counter c : shared.counters()) {
            if (Counters.addIfMissing(c)) addedCounters++;
        }
        Counters.ensureFor(shared.preset().text);
        ConfigManager.save();
        notice = "Imported \"" + shared.preset().name + "\""
                + (addedCounters > 0 ? " with " + addedCounters + " counter" + (addedCounters == 1 ? "" : "s") : "") + ".";
        method_41843();
    }

    /**
     * Like a template, this replaces the active text with an undo snapshot first. The Presets tab
     * stays open and needs no rebuild, since none of its widgets shows the text.
     */
    private void applyPreset(int idx) {
        ScoreboardConfig cfg = ConfigManager.get();
        if (idx >= 0 && idx < cfg.presets.size()) {
            snapshot(cfg.scoreboardText);
            cfg.scoreboardText = cfg.presets.get(idx).text;
            Counters.ensureFor(cfg.scoreboardText);
            ConfigManager.save();
        }
    }

    /**
     * Loads the preset text and jumps to General, whose rebuild puts it into the editor. The
     * preset itself only changes if it is saved again under the same name, which replaces it.
     */
    private void editPreset(int idx) {
        ScoreboardConfig cfg = ConfigManager.get();
        if (idx >= 0 && idx < cfg.presets.size()) {
            snapshot(cfg.scoreboardText);
            cfg.scoreboardText = cfg.presets.get(idx).text;
            ConfigManager.save();
            switchTab(0);
        }
    }

    /**
     * The name is read now for the message. The callback checks the index again before removing
     * and then shows this screen, whose rebuild drops the row.
     */
    private void confirmDeletePreset(int idx) {
        ScoreboardConfig cfg = ConfigManager.get();
        if (idx < 0 || idx >= cfg.presets.size()) return;
        String name = cfg.presets.get(idx).name;
        this.field_22787.method_1507(new class_410(confirmed -> {
            if (confirmed && idx < cfg.presets.size()) {
                cfg.presets.remove(idx);
                ConfigManager.save();
            }
            this.field_22787.method_1507(this);
        }, class_2561.method_43470("Delete preset"), class_2561.method_43470("Are you sure you want to delete \"" + name + "\"?")));
    }

    /**
     * The prompt starts with the current value. Whatever string comes back is stored as-is, and a
     * blank one shows no auto tag in the row label.
     */
    private void setAutoServer(int idx) {
        ScoreboardConfig cfg = ConfigManager.get();
        if (idx < 0 || idx >= cfg.presets.size()) return;
        ScoreboardConfig.Preset p = cfg.presets.get(idx);
        this.field_22787.method_1507(new TextPromptScreen(this,
                class_2561.method_43470("Auto-apply on server"), "e.g. donutsmp.net  (empty = off)", p.autoServer,
                s -> {
                    p.autoServer = s;
                    ConfigManager.save();
                }));
    }

    // ---------------- Layout ----------------

    private void initLayout() {
        ScoreboardConfig cfg = ConfigManager.get();
        int cx = this.field_22789 / 2;
        // The Layout widgets form a 300-wide column centered on the screen, with rows 24 apart.
        int lx = cx - 150;
        int y = 40;

        method_37063(class_4185.method_46430(anchorLabel(cfg), b -> {
            // RIGHT becomes LEFT, and any other value becomes RIGHT.
            cfg.anchor = cfg.anchor == ScoreboardConfig.Anchor.RIGHT ? ScoreboardConfig.Anchor.LEFT : ScoreboardConfig.Anchor.RIGHT;
            ConfigManager.save();
            b.method_25355(anchorLabel(cfg));
        }).method_46434(lx, y, 300, 20).method_46431());
        y += 24;

        // Slider values are cast, and the int cast truncates toward zero, so -12.7 is stored as
        // -12.
        method_37063(new ValueSlider(lx, y, 300, 20, "Offset X", -400.0, 400.0, cfg.offsetX, true, v -> {
            cfg.offsetX = (int) v;
            ConfigManager.save();
        }));
        y += 24;
        method_37063(new ValueSlider(lx, y, 300, 20, "Offset Y", -400.0, 400.0, cfg.offsetY, true, v -> {
            cfg.offsetY = (int) v;
            ConfigManager.save();
        }));
        y += 24;
        method_37063(new ValueSlider(lx, y, 300, 20, "Scale", 0.25, 4.0, cfg.scale, false, v -> {
            cfg.scale = (float) v;
            ConfigManager.save();
        }));
        y += 24;
        method_37063(new ValueSlider(lx, y, 300, 20, "Background opacity", 0.0, 100.0, cfg.backgroundOpacity, true, v -> {
            cfg.backgroundOpacity = (int) v;
            ConfigManager.save();
        }));
        y += 24;

        // Two 148-wide buttons with a 4-pixel gap fill the same 300-wide row.
        method_37063(class_4185.method_46430(toggleLabel("Background", cfg.showBackground), b -> {
            cfg.showBackground = !cfg.showBackground;
            ConfigManager.save();
            b.method_25355(toggleLabel("Background", cfg.showBackground));
        }).method_46434(lx, y, 148, 20).method_46431());
        method_37063(class_4185.method_46430(toggleLabel("Shadow", cfg.textShadow), b -> {
            cfg.textShadow = !cfg.textShadow;
            ConfigManager.save();
            b.method_25355(toggleLabel("Shadow", cfg.textShadow));
        }).method_46434(lx + 152, y, 148, 20).method_46431());
        y += 24;

        method_37063(class_4185.method_46430(numberStyleLabel(cfg), b -> {
            cfg.numberStyle = nextStyle(cfg.numberStyle);
            ConfigManager.save();
            b.method_25355(numberStyleLabel(cfg));
        }).method_46434(lx, y, 300, 20).method_46431());
        y += 24;

        // A set restriction is cleared. Otherwise the current server key is stored. An empty key
        // means there is nothing to lock to, so only a notice is set and the config keeps its
        // blank value.
        method_37063(class_4185.method_46430(restrictLabel(cfg), b -> {
            if (cfg.restrictToServer != null && !cfg.restrictToServer.isBlank()) {
                cfg.restrictToServer = "";
                notice = "";
            } else {
                String key = ScoreboardOverlayRenderer.currentServerKey();
                if (key.isEmpty()) notice = "Join a world or server first, then lock it here.";
                else { cfg.restrictToServer = key; notice = ""; }
            }
            ConfigManager.save();
            b.method_25355(restrictLabel(cfg));
        }).method_46434(lx, y, 300, 20).method_46431());
        y += 24;

        // PositionScreen gets this screen as its parent.
        method_37063(class_4185.method_46430(class_2561.method_43470("Drag on screen…"),
                b -> this.field_22787.method_1507(new PositionScreen(this))).method_46434(lx, y, 300, 20).method_46431());

        method_37063(class_4185.method_46430(class_2561.method_43470("Done"), b -> this.method_25419())
                .method_46434(cx - 50, this.field_22790 - 28, 100, 20).method_46431());
    }

    private static class_2561 anchorLabel(ScoreboardConfig cfg) {
        return class_2561.method_43470("Side: " + (cfg.anchor == ScoreboardConfig.Anchor.RIGHT ? "Right" : "Left"));
    }

    private static class_2561 toggleLabel(String name, boolean on) {
        return class_2561.method_43470(name + ": " + (on ? "ON" : "OFF"));
    }

    /**
     * A blank value means all servers, and the SINGLEPLAYER key gets its own wording. Keys longer
     * than 22 characters are cut to 21 plus an ellipsis.
     */
    private static class_2561 restrictLabel(ScoreboardConfig cfg) {
        String r = cfg.restrictToServer;
        if (r == null || r.isBlank()) return class_2561.method_43470("Show on: All servers");
        if (ScoreboardOverlayRenderer.SINGLEPLAYER.equals(r)) return class_2561.method_43470("Show on: Singleplayer only");
        String shown = r.length() > 22 ? r.substring(0, 21) + "…" : r;
        return class_2561.method_43470("Show on: " + shown + " only");
    }

    private static class_2561 numberStyleLabel(ScoreboardConfig cfg) {
        // default covers OFF.
        String v = switch (cfg.numberStyle) {
            case COMMAS -> "Commas (1,000,000)";
            case SHORT -> "Short (1.9M)";
            default -> "Off";
        };
        return class_2561.method_43470("Number format: " + v);
    }

    /**
     * Cycles OFF to COMMAS to SHORT and back to OFF. Each press of the number-format button moves
     * one step.
     */
    private static ScoreboardConfig.NumberStyle nextStyle(ScoreboardConfig.NumberStyle s) {
        return switch (s) {
            case OFF -> ScoreboardConfig.NumberStyle.COMMAS;
            case COMMAS -> ScoreboardConfig.NumberStyle.SHORT;
            case SHORT -> ScoreboardConfig.NumberStyle.OFF;
        };
    }

    // ---------------- Render ----------------

    @Override
    public void method_25394(class_332 context, int mouseX, int mouseY, float delta) {
        // The widgets are drawn first, so the preview and the text are drawn on top of them.
        super.method_25394(context, mouseX, mouseY, delta);
        if (activeTab == 0) {
            if (showPreview) {
                context.method_27535(this.field_22793, class_2561.method_43470("Live preview"), previewX, previewY - 12, 0xFFAAAAAA);
                // A fixed 172 by 150 translucent panel sits behind the preview.
                context.method_25294(previewX - 6, previewY - 2, previewX + 166, previewY + 148, 0x66000000);
                // The preview reads the config text each frame. Since the editor's listener writes
                // every edit into the config, the preview follows typing at once.
                ScoreboardOverlayRenderer.drawPreview(context, previewX + 6, previewY + 6, ConfigManager.get().scoreboardText);
            }
            if (!notice.isEmpty()) {
                context.method_27535(this.field_22793, class_2561.method_43470(notice), 20, this.field_22790 - 42, 0xFFFFD080);
            }
        } else if (activeTab == 1) {
            // Labels only exist for visible rows, so an empty list means there are no presets.
            if (presetLabels.isEmpty()) {
                context.method_27534(this.field_22793, class_2561.method_43470("No presets yet — use \"Save as preset\" on the General tab."),
                        this.field_22789 / 2, this.field_22790 / 2 - 10, 0xFFAAAAAA);
            } else {
                for (RowLabel label : presetLabels) {
                    context.method_27535(this.field_22793, class_2561.method_43470(label.name()), label.x(), label.y(), 0xFFFFFFFF);
                }
            }
            // On Presets and Layout the notice is centered. On General it is left-aligned at the
            // margin.
            if (!notice.isEmpty()) {
                context.method_27534(this.field_22793, class_2561.method_43470(notice), this.field_22789 / 2, this.field_22790 - 44, 0xFFFFD080);
            }
        } else if (!notice.isEmpty()) {
            context.method_27534(this.field_22793, class_2561.method_43470(notice), this.field_22789 / 2, this.field_22790 - 44, 0xFFFFD080);
        }
    }

    @Override
    public void method_25419() {
        // Writes the in-memory edits, such as editor typing and a loaded server board, before
        // going back to the parent.
        ConfigManager.save();
        this.field_22787.method_1507(parent);
    }
}
