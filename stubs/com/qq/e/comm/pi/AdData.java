// Stand-in for the GDT ad SDK's description of a loaded ad.
package com.qq.e.comm.pi;

public interface AdData {
    String getTitle();

    String getDesc();

    int getAdPatternType();
}
