// Stand-in for material-dialogs' DialogAction (com.afollestad.material-dialogs:core needs appcompat-v7,
// which Maven Central does not serve).
package com.afollestad.materialdialogs;

public enum DialogAction {
    POSITIVE, NEUTRAL, NEGATIVE
}
