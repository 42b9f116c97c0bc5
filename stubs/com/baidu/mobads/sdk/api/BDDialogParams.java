// Stand-in for the Baidu ad SDK (com.baidu.mobads.sdk.api): not the real SDK.
package com.baidu.mobads.sdk.api;

/** The style of the SDK's download confirm dialog. */
public class BDDialogParams {
    final int dialogType;
    final int animStyle;

    public BDDialogParams(int dialogType, int animStyle) {
        this.dialogType = dialogType;
        this.animStyle = animStyle;
    }
}
