// Stand-in for MVVMHabit's Messenger: an in-process message bus. Consumers register per recipient,
// optionally with a token; send delivers synchronously to each consumer with an equal token whose
// class accepts the message.
package me.goldze.mvvmhabit.bus;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import me.goldze.mvvmhabit.binding.command.BindingConsumer;

public class Messenger {
    private static final Messenger DEFAULT = new Messenger();

    /**
     * Each registration holds its recipient and consumer strongly until unregister removes it,
     * while MVVMHabit's Messenger keeps them through weak references.
     */
    private final List<Registration> registrations = new ArrayList<>();

    public static Messenger getDefault() {
        return DEFAULT;
    }

    public <T> void register(Object recipient, Class<T> tClass, BindingConsumer<T> action) {
        register(recipient, null, tClass, action);
    }

    public synchronized <T> void register(Object recipient, Object token, Class<T> tClass, BindingConsumer<T> action) {
        registrations.add(new Registration(recipient, token, tClass, action));
    }

    @SuppressWarnings("unchecked")
    public void send(Object message, Object token) {
        List<Registration> targets = new ArrayList<>();
        synchronized (this) {
            for (Registration r : registrations) {
                if ((token == null ? r.token == null : token.equals(r.token)) && r.tClass.isInstance(message)) {
                    targets.add(r);
                }
            }
        }
        for (Registration r : targets) {
            ((BindingConsumer<Object>) r.action).call(message);
        }
    }

    // 移除该接收者注册的全部消息
    public synchronized void unregister(Object recipient) {
        Iterator<Registration> it = registrations.iterator();
        while (it.hasNext()) {
            if (it.next().recipient == recipient) {
                it.remove();
            }
        }
    }

    private static class Registration {
        final Object recipient;
        final Object token;
        final Class<?> tClass;
        final BindingConsumer<?> action;

        Registration(Object recipient, Object token, Class<?> tClass, BindingConsumer<?> action) {
            this.recipient = recipient;
            this.token = token;
            this.tClass = tClass;
            this.action = action;
        }
    }
}
