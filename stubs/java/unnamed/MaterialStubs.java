// Stand-in for Material's bottom-sheet task that the PayloadHolder remnant creates; the real library does this work in the app.
package unnamed;

class SheetTask {
    SheetTask(int kind, Object target) {
    }
}
