/*
 * BufferReader token that carries a mutable public index, set at construction.
 */
package app.scanner;

public final class IndexedPipeToken implements BufferReader {
   public int index;

   public IndexedPipeToken(int index) {
      this.index = index;
   }
}
