// Stand-in for a V1 card reader (the SDK's MirivoV1 model), a device that can't be had: the reader at the other end of
// the Bluetooth serial (SPP) link that the SDK's V1 transport opens. It speaks the reader's framed protocol as the SDK's
// code writes and reads it. A frame is [tag][code hi][code lo][status][length hi][length lo][payload][check], the check
// byte the XOR of all bytes before it; the host's command carries its sequence number as tag, and the reader answers
// with a frame of the same tag and code. The reader answers its information command (0x0101), whose payload lists the
// information tags wanted, with those of its own (BER-TLV: serial number, device type, capabilities, protocol, kernel
// and Bluetooth versions, battery, applications, configuration); its card-presence command (0x0102) with one
// byte, 1 while a card is inserted (none is); its configuration command (0x0103) replaces its configuration with the
// payload; its display command (0x0501) shows the text sent (after six bytes of layout); its transaction command
// (0x0A01: date, time, amount, tip, timeout and type, BCD) it answers at once with no payload and then waits for a
// card: a test card tapped on it (tapCard(), a contactless card that asks for no cardholder verification) it tells of
// in a frame of its own (tag 0, the reader's events) with the transaction's code, how the card was read (tag 0x0F: 1,
// contactless) and the verification the card wants (tag 0x08: 4, none); a software update's blocks (0x0E01) are
// loaded and its reset (0x0E02) restarts the reader, dropping its link, into the version they make (tag 0x01); any
// other command it refuses with a non-zero status. Built with another device type ("zalsaVel Card Reader Three", a V3),
// it stands in for a reader plugged in over USB: its USB link (openUsb()) carries the same frames, each inside the plain
// container the USB readers use ([0x11][0x00][0][0][length hi][length lo][frame][check], the check the XOR of the bytes
// before it).
// Its stop command (0x0403) drops the transaction waiting for a card (a card tapped after it pays nothing) and is
// answered with no payload.
package devices;

import java.io.ByteArrayOutputStream;
import java.io.Closeable;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.concurrent.LinkedBlockingQueue;

public final class SerialCardReader {

    /** The information command: its payload lists the tags wanted; the answer holds them as TLVs. */
    public static final int READER_INFO = 0x0101;
    /** The card-presence command: answered with one byte, 1 while a card is inserted. */
    public static final int CARD_PRESENCE = 0x0102;
    /** The configuration command: its payload becomes the reader's configuration (information tag 0x15). */
    public static final int WRITE_CONFIGURATION = 0x0103;
    /** The display command: its payload is the text to show. */
    public static final int DISPLAY = 0x0501;
    /** The transaction command: the payment's date, time, amount, tip, timeout and type; the card read is told after. */
    public static final int TRANSACTION = 0x0A01;
    /** The stop command: the transaction waiting for a card is dropped. */
    public static final int STOP = 0x0403;
    /** The software commands: one block of a software update to load, and the reset into the software loaded. */
    public static final int LOAD_SOFTWARE = 0x0E01;
    public static final int RESET = 0x0E02;
    /** The status a command the reader does not know is refused with. */
    public static final int UNKNOWN_COMMAND = 0x01;

    private final String name;
    private final String address;
    private final long serialNumber;
    private final int batteryLevel;
    private final boolean charging;
    private final String deviceType;
    private volatile byte[] configuration = {0, 0};
    /** The software version it runs (information tag 0x01) and the update blocks loaded since its last reset. */
    private volatile byte[] software = {1, 2, 0, 7};
    private final ByteArrayOutputStream loaded = new ByteArrayOutputStream();
    private volatile int restarts;
    private final java.util.List<Integer> commands = new java.util.concurrent.CopyOnWriteArrayList<>();
    /** The transaction waiting for a card: its command frame and the link that sent it. */
    private volatile byte[] transaction;
    private volatile Link transactionLink;
    private volatile String display = "";

    public SerialCardReader(String name, String address, long serialNumber, int batteryLevel, boolean charging) {
        this(name, address, serialNumber, batteryLevel, charging, "V1");
    }

    public SerialCardReader(String name, String address, long serialNumber, int batteryLevel, boolean charging, String deviceType) {
        this.deviceType = deviceType;
        this.name = name;
        this.address = address;
        this.serialNumber = serialNumber;
        this.batteryLevel = batteryLevel;
        this.charging = charging;
    }

    public String name() {
        return name;
    }

    public String address() {
        return address;
    }

    /** The codes of the commands the reader was sent, in order. */
    public java.util.List<Integer> commands() {
        return java.util.List.copyOf(commands);
    }

    /** The configuration the reader holds (written by its configuration command). */
    public byte[] configuration() {
        return configuration.clone();
    }

    /** The software version the reader runs, as its information tag 0x01 reports it ("1.2.0.7"). */
    public String software() {
        StringBuilder version = new StringBuilder();
        for (byte b : software) version.append(version.length() == 0 ? "" : ".").append(b & 0xff);
        return version.toString();
    }

    /** How many times the reader restarted (reset into its software), dropping its link. */
    public int restarts() {
        return restarts;
    }

    /** The text the reader shows (its display command's last). */
    public String display() {
        return display;
    }

    /** The amount (minor units) of the transaction waiting for a card, or -1 when none waits. */
    public long waitingAmount() {
        byte[] command = transaction;
        if (command == null) return -1;
        long amount = 0;
        for (int i = 12; i < 18; i++) amount = amount * 100 + ((command[i] & 0xff) >> 4) * 10 + (command[i] & 0x0f);
        return amount;
    }

    /**
     * A test card tapped on the reader: it tells of the card read for the transaction waiting for a card, in its own
     * frame (tag 0): read contactless (tag 0x0F: 1), no cardholder verification (tag 0x08: 4). Nothing happens while no
     * transaction waits.
     */
    public boolean tapCard() {
        byte[] command = transaction;
        Link link = transactionLink;
        if (command == null || link == null) return false;
        transaction = null;
        link.send(frame((byte) 0, TRANSACTION, 0, new byte[]{0x0F, 1, 1, 0x08, 1, 4}));
        return true;
    }

    /** Opens the serial link: the host writes commands to {@link Link#output()} and reads answers from {@link Link#input()}. */
    public Link open() {
        return new Link(false);
    }

    /** Opens the USB link: the same as {@link #open()}, each frame inside the USB readers' plain container. */
    public Link openUsb() {
        return new Link(true);
    }

    /** One serial connection to the reader. */
    public final class Link implements Closeable {
        private static final byte[] CLOSED = new byte[0];
        private final LinkedBlockingQueue<byte[]> answers = new LinkedBlockingQueue<>();
        private final ByteArrayOutputStream received = new ByteArrayOutputStream();
        private volatile boolean closed;
        private final boolean containers;

        private Link(boolean containers) {
            this.containers = containers;
        }

        private final InputStream input = new InputStream() {
            private byte[] chunk = new byte[0];
            private int position;

            @Override
            public int read() throws IOException {
                byte[] one = new byte[1];
                return read(one, 0, 1) < 0 ? -1 : one[0] & 0xff;
            }

            @Override
            public int read(byte[] buffer, int offset, int length) throws IOException {
                if (position == chunk.length) {
                    if (chunk == CLOSED) return -1;
                    try {
                        chunk = answers.take();
                    } catch (InterruptedException e) {
                        throw new IOException(e);
                    }
                    position = 0;
                    if (chunk == CLOSED) return -1;
                }
                int count = Math.min(length, chunk.length - position);
                System.arraycopy(chunk, position, buffer, offset, count);
                position += count;
                return count;
            }
        };

        private final OutputStream output = new OutputStream() {
            @Override
            public void write(int b) throws IOException {
                write(new byte[]{(byte) b}, 0, 1);
            }

            @Override
            public void write(byte[] bytes, int offset, int length) throws IOException {
                if (closed) throw new IOException("Link closed");
                synchronized (received) {
                    received.write(bytes, offset, length);
                    takeFrames();
                }
            }
        };

        public InputStream input() {
            return input;
        }

        public OutputStream output() {
            return output;
        }

        @Override
        public void close() {
            if (closed) return;
            closed = true;
            answers.add(CLOSED);
        }

        /** Answers each whole frame received so far; a partial frame waits for the rest. */
        private void takeFrames() {
            byte[] bytes = received.toByteArray();
            int start = 0;
            while (bytes.length - start >= 7) {
                int length = ((bytes[start + 4] & 0xff) << 8) | (bytes[start + 5] & 0xff);
                if (bytes.length - start < length + 7) break;
                byte[] frame = containers ? new byte[length] : new byte[length + 7];
                System.arraycopy(bytes, containers ? start + 6 : start, frame, 0, frame.length);
                start += length + 7;
                byte[] answer = answer(frame);
                if (transaction == frame) transactionLink = this;
                if (answer == RESTART) close();
                else send(answer);
            }
            received.reset();
            received.write(bytes, start, bytes.length - start);
        }

        /** A frame the reader sends on this link (in its container on a USB link). */
        private void send(byte[] frame) {
            if (!containers) {
                answers.add(frame);
                return;
            }
            byte[] container = new byte[frame.length + 7];
            container[0] = 0x11;
            container[4] = (byte) (frame.length >> 8);
            container[5] = (byte) frame.length;
            System.arraycopy(frame, 0, container, 6, frame.length);
            container[container.length - 1] = check(container, container.length - 1);
            answers.add(container);
        }
    }

    /** The answer to a reset: none, the reader restarts. */
    private static final byte[] RESTART = new byte[0];

    private byte[] answer(byte[] command) {
        int code = ((command[1] & 0xff) << 8) | (command[2] & 0xff);
        commands.add(code);
        if (check(command, command.length - 1) != command[command.length - 1]) return frame(command[0], code, 0x02, new byte[0]);
        if (code == READER_INFO) return frame(command[0], code, 0, information(command, 6, command.length - 7));
        if (code == CARD_PRESENCE) return frame(command[0], code, 0, new byte[]{0});
        if (code == WRITE_CONFIGURATION) {
            configuration = java.util.Arrays.copyOfRange(command, 6, command.length - 1);
            return frame(command[0], code, 0, new byte[0]);
        }
        if (code == DISPLAY) {
            // Six bytes of layout (clear, type, size, 0, row, column), then the text.
            if (command.length - 7 >= 6) display = new String(command, 12, command.length - 13, java.nio.charset.Charset.forName("windows-1252"));
            return frame(command[0], code, 0, new byte[0]);
        }
        if (code == LOAD_SOFTWARE) {
            loaded.write(command, 6, command.length - 7);
            return frame(command[0], code, 0, new byte[0]);
        }
        if (code == RESET) {
            // It restarts into the software loaded (when whole: four version numbers), dropping its link.
            if (loaded.size() == 4) software = loaded.toByteArray();
            loaded.reset();
            restarts++;
            return RESTART;
        }
        if (code == STOP) {
            transaction = null;
            return frame(command[0], code, 0, new byte[0]);
        }
        if (code == TRANSACTION && command.length - 7 == 20) {
            transaction = command;
            return frame(command[0], code, 0, new byte[0]);
        }
        return frame(command[0], code, UNKNOWN_COMMAND, new byte[0]);
    }

    /** The wanted tags (one byte each) answered with the reader's own values; a tag it has no value for is left out. */
    private byte[] information(byte[] command, int offset, int length) {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        for (int i = offset; i < offset + length; i++) {
            int tag = command[i] & 0xff;
            byte[] value = value(tag & 0x1f);
            if (value == null) continue;
            out.write(tag);
            out.write(value.length);
            out.write(value, 0, value.length);
        }
        return out.toByteArray();
    }

    private byte[] value(int tag) {
        switch (tag) {
            case 0x01: return software;                             // protocol (software) version
            case 0x02: return deviceType.getBytes();                // device type
            case 0x03: return new byte[]{(byte) (serialNumber >> 24), (byte) (serialNumber >> 16), (byte) (serialNumber >> 8), (byte) serialNumber};
            case 0x06: return new byte[]{1, 2};                     // two payment applications
            case 0x07: return new byte[]{(byte) batteryLevel, (byte) (charging ? 1 : 0)};
            case 0x09: return new byte[]{4, 1, 0, 3};               // kernel (OCP) version
            case 0x0A: return new byte[]{0, 2, 1, 0};               // Bluetooth module version
            case 0x0C: return new byte[]{0, 0x11, 0};               // capabilities: contactless and chip
            case 0x15: return configuration;                        // configuration (0x0103 writes it)
            default: return null;
        }
    }

    private static byte[] frame(byte tag, int code, int status, byte[] payload) {
        byte[] frame = new byte[payload.length + 7];
        frame[0] = tag;
        frame[1] = (byte) (code >> 8);
        frame[2] = (byte) code;
        frame[3] = (byte) status;
        frame[4] = (byte) (payload.length >> 8);
        frame[5] = (byte) payload.length;
        System.arraycopy(payload, 0, frame, 6, payload.length);
        frame[frame.length - 1] = check(frame, frame.length - 1);
        return frame;
    }

    private static byte check(byte[] bytes, int length) {
        int lrc = 0;
        for (int i = 0; i < length; i++) lrc ^= bytes[i];
        return (byte) lrc;
    }
}
