/*
 * Contract for building renderers: a text renderer from print options, and an image renderer from
 * device graphics plus an isBitImage flag.
 */
package app.printer;

import com.valsalia.domain.printer.renderer.ImageRenderer;
import com.valsalia.domain.printer.renderer.TextRenderer;
import com.valsalia.printers.periphery.PrinterDevice;
import com.valsalia.printers.periphery.PrinterGraphics;

public interface RendererFactory {
    TextRenderer createRenderer(PrinterDevice.PrintOptions printOptions);
    ImageRenderer createGraphicsRenderer (PrinterGraphics.IDeviceGraphics deviceGraphics, boolean isBitImage);
}
