// Stand-in for ankushsachdeva emojicon: the emoji popup, used by the app only as a field type.
package github.ankushsachdeva.emojicon;

public class EmojiconsPopup {
}
