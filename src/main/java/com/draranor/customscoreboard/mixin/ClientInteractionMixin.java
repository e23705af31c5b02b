/*
 * Injects into methods of class_636 so that each hooked call fires a counter event through
 * Counters.fire, and attacks on another player also record that player's entity id through
 * CounterEvents. The HEAD hooks fire before the target method runs, whatever it later returns. The
 * block-break hook instead waits for the return value and fires only on success. The handlers keep
 * no state of their own.
 */
package com.draranor.customscoreboard.mixin;

import com.draranor.customscoreboard.counter.CounterEvent;
import com.draranor.customscoreboard.counter.CounterEvents;
import com.draranor.customscoreboard.counter.Counters;

import net.minecraft.class_1268;
import net.minecraft.class_1269;
import net.minecraft.class_1297;
import net.minecraft.class_1657;
import net.minecraft.class_1747;
import net.minecraft.class_2338;
import net.minecraft.class_3965;
import net.minecraft.class_636;
import net.minecraft.class_746;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

/**
 * Hooks the player's main interactions with the world in the client
 * interaction manager and drives the counters from them.
 */
@Mixin(class_636.class)
public class ClientInteractionMixin {

    @Inject(method = "method_2918", at = @At("HEAD"))
    private void customScoreboard$attackEntity(class_1657 player, class_1297 entity, CallbackInfo ci) {
        // Fires for every attack, whether or not the target is a player, before the id check
        // below.
        Counters.fire(CounterEvent.ATTACK_ENTITY);

        // Attacking another player is recorded by entity id; the local player
        // itself is never recorded.
        if (entity instanceof class_1657 target && target.method_5628() != player.method_5628()) {
            CounterEvents.recordPlayerAttack(target.method_5628());
        }
    }

    /**
     * Injected at RETURN so the result is known; a false or null return fires nothing, since
     * Boolean.TRUE.equals rejects both.
     */
    @Inject(method = "method_2899", at = @At("RETURN"))
    private void customScoreboard$breakBlock(class_2338 pos, CallbackInfoReturnable<Boolean> cir) {
        if (Boolean.TRUE.equals(cir.getReturnValue()))
            Counters.fire(CounterEvent.BREAK_BLOCK);
    }

    @Inject(method = "method_2896", at = @At("HEAD"))
    private void customScoreboard$interactBlock(class_746 player, class_1268 hand,
                                                class_3965 hitResult,
                                                CallbackInfoReturnable<class_1269> cir) {
        // Fires only when the stack's item in the used hand is a class_1747 instance; other block
        // interactions fire nothing here.
        if (player.method_5998(hand).method_7909() instanceof class_1747)
            Counters.fire(CounterEvent.PLACE_BLOCK);
    }

    @Inject(method = "method_2919", at = @At("HEAD"))
    private void customScoreboard$interactItem(class_1657 player, class_1268 hand,
                                               CallbackInfoReturnable<class_1269> cir) {
        // Fires on every call, regardless of the interaction's outcome.
        Counters.fire(CounterEvent.USE_ITEM);
    }
}
