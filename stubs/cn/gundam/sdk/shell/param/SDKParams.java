// Stand-in for the UC game SDK's parameter map handed to initSdk, pay and exit.
package cn.gundam.sdk.shell.param;

import java.util.HashMap;

public class SDKParams extends HashMap<String, Object> {
}
