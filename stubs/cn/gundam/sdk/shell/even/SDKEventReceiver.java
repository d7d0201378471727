// Stand-in for the UC game SDK's event receiver: the SDK calls its @Subscribe methods by event number.
package cn.gundam.sdk.shell.even;

public abstract class SDKEventReceiver {
}
