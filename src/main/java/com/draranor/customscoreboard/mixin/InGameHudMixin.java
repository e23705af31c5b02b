package com.draranor.customscoreboard.mixin;

import com.draranor.customscoreboard.render.ScoreboardOverlayRenderer;

import net.minecraft.class_266;
import net.minecraft.class_329;
import net.minecraft.class_332;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

/**
 * Hooks the vanilla sidebar render. The ScoreboardOverlayRenderer decides
 * whether to draw the custom board; if it does, the vanilla sidebar is cancelled.
 */
@Mixin(class_329.class)
public class InGameHudMixin {

    /**
     * The full descriptor pins the injection to this one overload; cancellable is required for
     * ci.cancel() below.
     */
    @Inject(method = "method_1757(Lnet/minecraft/class_332;Lnet/minecraft/class_266;)V",
            at = @At("HEAD"), cancellable = true)
    private void customScoreboard$override(class_332 context, class_266 objective,
                                           CallbackInfo ci) {
        // Vanilla draws normally whenever the custom board declines, so disabling the mod restores
        // the usual sidebar.
        if (ScoreboardOverlayRenderer.render(context, objective))
            ci.cancel();
    }
}
