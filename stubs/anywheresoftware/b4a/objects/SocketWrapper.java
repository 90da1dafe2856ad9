// Stand-in for the app runtime's network sockets, written for this project.
package anywheresoftware.b4a.objects;

import android.util.Log;
import anywheresoftware.b4a.AbsObjectWrapper;
import anywheresoftware.b4a.BA;
import java.io.IOException;
import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.Inet4Address;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.NetworkInterface;
import java.util.Collections;

public class SocketWrapper {
    public static class ServerSocketWrapper {
        /**
         * An IPv4 address of an interface that is up and not loopback: the last one on a wlan
         * interface, else the first found; "127.0.0.1" when there is none.
         */
        public String GetMyWifiIP() throws IOException {
            String found = "127.0.0.1";
            for (NetworkInterface n : Collections.list(NetworkInterface.getNetworkInterfaces()))
                if (n.isUp() && !n.isLoopback())
                    for (InetAddress a : Collections.list(n.getInetAddresses()))
                        if (a instanceof Inet4Address && (found.equals("127.0.0.1") || n.getName().startsWith("wlan")))
                            found = a.getHostAddress();
            return found;
        }
    }

    /** A broadcast-enabled DatagramSocket; a receive thread raises name_packetarrived(packet) on the main looper. */
    public static class UDPSocket extends AbsObjectWrapper<DatagramSocket> {
        public void Initialize(BA ba, String eventName, int port, int receiveBufferSize) throws IOException {
            DatagramSocket s = new DatagramSocket(null);
            s.setReuseAddress(true);
            s.setBroadcast(true);
            s.bind(new InetSocketAddress(port));
            setObject(s);
            String ev = eventName.toLowerCase(BA.cul) + "_packetarrived";
            Thread t = new Thread(() -> {
                while (!s.isClosed()) {
                    try {
                        DatagramPacket p = new DatagramPacket(new byte[receiveBufferSize], receiveBufferSize);
                        s.receive(p);
                        UDPPacket w = new UDPPacket();
                        w.setObject(p);
                        BA.handler.post(() -> ba.raiseEvent(this, ev, w));
                    } catch (IOException e) {
                        Log.w("app", e);
                    }
                }
            });
            t.setDaemon(true);
            t.start();
        }

        public void Send(UDPPacket packet) {
            DatagramSocket s = getObject();
            new Thread(() -> {
                try {
                    s.send(packet.getObject());
                } catch (IOException e) {
                    Log.w("app", e);
                }
            }).start();
        }

        public static class UDPPacket extends AbsObjectWrapper<DatagramPacket> {
            public void Initialize(byte[] data, String host, int port) throws IOException {
                setObject(new DatagramPacket(data, data.length, InetAddress.getByName(host), port));
            }

            public byte[] getData() {
                return getObject().getData();
            }

            public int getOffset() {
                return getObject().getOffset();
            }

            public int getLength() {
                return getObject().getLength();
            }
        }
    }
}
