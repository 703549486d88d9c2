/*
 * Supplies one cached composable lambda that renders a single Transaction row of a lazy list by
 * calling CreditTransactionItem. The lambda body is a singleton, and composableLambdaInstance
 * wraps it once into the static field. The getter returns that shared field, so no new lambda is
 * allocated per composition.
 */
package com.talnetix.amparcat.ui.credits;

import androidx.compose.foundation.lazy.LazyItemScope;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.ComposerKt;
import androidx.compose.runtime.internal.ComposableLambdaKt;

import com.talnetix.amparcat.model.Transaction;

import kotlin.Unit;
import kotlin.jvm.functions.Function4;
import kotlin.jvm.internal.Lambda;

public final class ComposableSingletons$CreditsV2FragmentKt {
    public static final ComposableSingletons$CreditsV2FragmentKt INSTANCE = new ComposableSingletons$CreditsV2FragmentKt();

    /**
     * The number is the lambda's group key and reappears in traceEventStart so trace events match
     * this lambda; false marks it as not tracked.
     */
    public static Function4<LazyItemScope, Transaction, Composer, Integer, Unit> lambda_1 = (Function4) ComposableLambdaKt.composableLambdaInstance(-1195295579,
            false, ComposableSingletons$CreditsV2FragmentKt$1.INSTANCE);

    public final Function4<LazyItemScope, Transaction, Composer, Integer, Unit> getLambda_1$app_amparcatProductionHuaweiRelease() {
        return lambda_1;
    }
}

final class ComposableSingletons$CreditsV2FragmentKt$1 extends Lambda implements Function4 {
    public static final ComposableSingletons$CreditsV2FragmentKt$1 INSTANCE = new ComposableSingletons$CreditsV2FragmentKt$1();

    @Override
    public Object invoke(Object scope, Object transaction, Object composer, Object changed) {
        invoke((LazyItemScope) scope, (Transaction) transaction, (Composer) composer, ((Number) changed).intValue());
        return Unit.INSTANCE;
    }

    public final void invoke(LazyItemScope scope, Transaction transaction, Composer composer, int changed) {
        // Mark whether the transaction argument changed since the last composition
        if ((changed & 0x70) == 0) {
            changed |= composer.changed(transaction) ? 32 : 16;
        }
        // Skips only when the flags under mask 0x2d1 equal exactly 144 and the composer allows it;
        // a transaction marked changed with 32 and not 16 can never reach 144.
        if ((changed & 0x2d1) == 144 && composer.getSkipping()) {
            composer.skipToGroupEnd();
        } else {
            if (ComposerKt.isTraceInProgress()) {
                ComposerKt.traceEventStart(-1195295579, changed, -1,
                        "com.talnetix.amparcat.ui.credits.ComposableSingletons$CreditsV2FragmentKt.lambda-1.<anonymous> (CreditsV2Fragment.kt:142)");
            }
            // Drops the lowest three bits and keeps the next three, so 32 becomes 4 and 16 becomes
            // 2 for CreditTransactionItem's own flags.
            CreditsV2FragmentKt.CreditTransactionItem(transaction, composer, changed >> 3 & 0xe);
            if (ComposerKt.isTraceInProgress()) {
                ComposerKt.traceEventEnd();
            }
        }
    }

    ComposableSingletons$CreditsV2FragmentKt$1() {
        // 4 is the arity given to Lambda, matching Function4.
        super(4);
    }
}
