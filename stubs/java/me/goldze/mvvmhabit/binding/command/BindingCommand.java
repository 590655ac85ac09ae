// Stand-in for MVVMHabit's BindingCommand: wraps a BindingAction or a BindingConsumer so that
// binding adapters can run it.
package me.goldze.mvvmhabit.binding.command;

public class BindingCommand<T> {
    private BindingAction action;
    private BindingConsumer<T> consumer;

    public BindingCommand(BindingAction action) {
        this.action = action;
    }

    public BindingCommand(BindingConsumer<T> consumer) {
        this.consumer = consumer;
    }

    // Runs the action (a command built from a consumer does nothing here)
    public void execute() {
        if (action != null) {
            action.call();
        }
    }

    // Runs the consumer with the value (a command built from an action does nothing here)
    public void execute(T parameter) {
        if (consumer != null) {
            consumer.call(parameter);
        }
    }
}
