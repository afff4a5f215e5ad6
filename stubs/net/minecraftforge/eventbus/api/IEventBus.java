// Stand-in for Forge 47's event bus (not served here): IEventBus and its implementation in one.
package net.minecraftforge.eventbus.api;

import java.lang.reflect.*;
import java.util.*;
import java.util.function.Consumer;

public class IEventBus {
    private record Listener(Class<?> type, Consumer<Object> call) {}

    private final List<Listener> listeners = new ArrayList<>();

    public void register(Class<?> target) {
        for (Method m : target.getDeclaredMethods()) {
            if (!m.isAnnotationPresent(SubscribeEvent.class) || !Modifier.isStatic(m.getModifiers())) continue;
            m.setAccessible(true);
            listeners.add(new Listener(m.getParameterTypes()[0], e -> {
                try {
                    m.invoke(null, e);
                } catch (ReflectiveOperationException ex) {
                    throw new RuntimeException(ex.getCause());
                }
            }));
        }
    }

    @SuppressWarnings("unchecked")
    public <T> void addListener(Class<T> type, Consumer<T> call) { listeners.add(new Listener(type, (Consumer<Object>) call)); }

    /**
     * Listeners run in registration order with no priorities, and canceled events still reach
     * later ones, which Forge skips unless they opt in.
     */
    public boolean post(Object event) {
        for (Listener l : new ArrayList<>(listeners)) {
            if (l.type().isInstance(event)) l.call().accept(event);
        }
        return event instanceof Event e && e.isCanceled();
    }
}
