// Stand-in for Minecraft's StringVisitable (class_5348): text that can be walked piece by piece with its styles.
package net.minecraft;

import java.util.Optional;

public interface class_5348 {
    <T> Optional<T> method_27658(class_5246<T> visitor, class_2583 style);

    /** StyledVisitor: gets each piece's string with its effective style; a non-empty result stops the walk. */
    interface class_5246<T> {
        Optional<T> accept(class_2583 style, String asString);
    }
}
