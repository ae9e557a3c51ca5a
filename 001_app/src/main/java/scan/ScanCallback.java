package scan;

import device.ScanListener;

/** What a LAN scan (MultiHelper kind 13) reports its found devices to. */
public interface ScanCallback extends ScanListener {
}
