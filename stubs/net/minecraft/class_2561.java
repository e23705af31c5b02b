// Stand-in for Minecraft's Text (class_2561): a styled string with sibling texts.
package net.minecraft;

import java.util.List;
import java.util.Optional;

public interface class_2561 extends class_5348 {
    static class_5250 method_43470(String string) {
        return new class_5250(string);
    }

    static class_5250 method_43473() {
        return new class_5250("");
    }

    /** The node's own string, without siblings. */
    String content();

    class_2583 method_10866();

    List<class_2561> method_10855();

    default class_5250 method_27662() {
        return new class_5250(content());
    }

    /** Plain text of this node and all its siblings. */
    default String getString() {
        StringBuilder out = new StringBuilder();
        method_27658((style, string) -> {
            out.append(string);
            return Optional.empty();
        }, class_2583.field_24360);
        return out.toString();
    }

    @Override
    default <T> Optional<T> method_27658(class_5246<T> visitor, class_2583 parent) {
        class_2583 style = method_10866().method_27702(parent);
        Optional<T> result = visitor.accept(style, content());
        for (class_2561 sibling : method_10855()) {
            if (result.isPresent()) return result;
            result = sibling.method_27658(visitor, style);
        }
        return result;
    }
}
