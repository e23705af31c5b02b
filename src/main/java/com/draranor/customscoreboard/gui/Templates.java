/*
 * Builds the fixed list of starter boards offered on the templates screen, each a display name
 * paired with multi-line text. Each string passed to String.join becomes one row, joined with
 * newline characters. The text uses the & codes, tags and {…} placeholders that the renderer and
 * editor understand.
 */
package com.draranor.customscoreboard.gui;

import java.util.ArrayList;
import java.util.List;

/** A handful of starter scoreboards for the Templates screen. */
public final class Templates {
    /**
     * Immutable pair of display name and board text; only the text is handed on when a template is
     * applied.
     */
    public record Template(String name, String text) {}

    /**
     * Holds only static members and is not meant to be instantiated.
     */
    private Templates() {}

    public static List<Template> all() {
        // A new list is built on every call, so a caller may change it without affecting later
        // calls.
        List<Template> list = new ArrayList<>();

        // Empty strings in the join become blank rows on the board.
        list.add(new Template("Minimal", String.join("\n",
                "&f&lMy Board", "", "&7Player&f{right}&f{name}", "&7FPS&f{right}&a{fps}", "&7Ping&f{right}&e{ping}ms")));

        list.add(new Template("Coords & FPS HUD", String.join("\n",
                "&b&lHUD", "", "&7X&f{right}&b{x}", "&7Y&f{right}&b{y}", "&7Z&f{right}&b{z}", "",
                "&7FPS&f{right}&a{fps}", "&7Ping&f{right}&e{ping}ms")));

        // Mixes several placeholder kinds in one template; every line is a separate join argument,
        // so each becomes its own row.
        list.add(new Template("DonutSMP", String.join("\n",
                "&l<gradient:#1D7FE8:#34EFEA>DonutSMP.net</gradient>", "",
                "&#FD0100🗡 &fKills &#FD0100{sb_val_3}",
                "&6☠ &fDeaths &6{sb_val_4}",
                "&#3F93C7⌛ &fKeyall &#3F93C7{timer:60m}",
                "&#A204F5★ &fShards &#A204F5{sb_val_2}",
                "&#8FE939&l$ &fMoney &#8FE939{sb_val_1}",
                "&#DFDB28⌚ &fPlaytime &#DFDB28{sb_val_5}",
                "&#F80201❤ &fLives &#F80201{counter:lives}")));

        // Two placeholders only, {sb_title} and {sb_lines}, each on its own row.
        list.add(new Template("Mirror server board", String.join("\n",
                "{sb_title}", "{sb_lines}")));

        list.add(new Template("Rainbow showcase", String.join("\n",
                "&l<rainbow>RAINBOW</rainbow>", "",
                "<agradient:#FF5555:#FFAA00>Flowing gradient</agradient>",
                "&7Time&f{right}&d{time}",
                "&7Server&f{right}&b{server}")));

        list.add(new Template("Timer board", String.join("\n",
                "&e&lEVENT", "",
                "&7Next event&f{right}&a⌛ {timer:30m}",
                "&7Restart in&f{right}&c⌛ {timer:4h}", "",
                "&7Clock&f{right}&f{time}")));

        list.add(new Template("Progress bars", String.join("\n",
                "&a&lPROGRESS", "",
                "&7Daily&f{right}&a{bar:7:10}",
                "&7Weekly&f{right}&e{bar:3:10}",
                "&7Season&f{right}&b{bar:9:10}")));

        // The last row is plain text that points the user to the Counters screen.
        list.add(new Template("Counter tracker", String.join("\n",
                "&c&lSESSION", "",
                "&7Kills&f{right}&a{counter:kills}",
                "&7Deaths&f{right}&c{counter:deaths}",
                "&7Blocks mined&f{right}&b{counter:mined}", "",
                "&8Set these up in Counters")));

        return list;
    }
}
