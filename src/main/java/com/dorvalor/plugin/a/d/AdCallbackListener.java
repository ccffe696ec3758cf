/*
 * Of the four callbacks of b, a(Object) and b() each pass field a of the result of a_2.a() into
 * that result's method b, while a() and c() are empty.
 */
package com.dorvalor.plugin.a.d;

import com.dorvalor.plugin.a.c.b;

final class AdCallbackListener implements b {

    @Override
    public final void a() {

    }

    @Override
    public final void a(Object adInfo) {
        com.dorvalor.plugin.a.a.a_2.a().b(com.dorvalor.plugin.a.a.a_2.a().a);
    }

    @Override
    public final void b() {
        com.dorvalor.plugin.a.a.a_2.a().b(com.dorvalor.plugin.a.a.a_2.a().a);
    }

    @Override
    public final void c() {

    }
}
