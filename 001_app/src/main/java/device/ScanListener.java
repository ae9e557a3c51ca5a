package device;

/** Told of each device that a LAN scan finds: its address and its reply. */
public interface ScanListener {
    void onFind(String address, String reply);
}
