// Stand-in for the Luban compress fork's OnRenameListener (top.zibin.luban): names each compressed file.
package top.zibin.luban;

public interface OnRenameListener {
    String rename(String filePath);
}
