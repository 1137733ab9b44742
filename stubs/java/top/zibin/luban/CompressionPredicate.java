// Stand-in for the Luban compress fork's CompressionPredicate (top.zibin.luban): true means compress this source.
package top.zibin.luban;

public interface CompressionPredicate {
    boolean apply(String path);
}
