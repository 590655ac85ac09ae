// Stand-in for MVVMHabit's radiogroup ViewAdapter: runs a command with the checked button's label.
package me.goldze.mvvmhabit.binding.viewadapter.radiogroup;

import android.widget.RadioButton;
import android.widget.RadioGroup;

import me.goldze.mvvmhabit.binding.command.BindingCommand;

public class ViewAdapter {

    public static void onCheckedChangedCommand(RadioGroup radioGroup, final BindingCommand<String> bindingCommand) {
        radioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                if (bindingCommand != null) {
                    RadioButton button = group.findViewById(checkedId);
                    bindingCommand.execute(button.getText().toString());
                }
            }
        });
    }
}
