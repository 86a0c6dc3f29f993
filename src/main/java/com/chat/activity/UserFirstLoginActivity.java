/*
 * Asks a signed-in user for a chat name and, on save, writes a user record keyed by their auth uid
 * plus a last-seen time, then closes. A name that is blank after trimming leaves the screen open
 * and writes nothing. With nobody signed in, the screen closes without writing.
 */
package com.chat.activity;

import android.os.Bundle;
import android.widget.EditText;

import androidx.appcompat.app.AppCompatActivity;

import com.chat.database.FirebaseUserDatabase;
import com.chat.model.User;
import com.chat.rx.FirebaseObservableListeners;
import com.cysaro.anime.music.R;
import com.google.firebase.auth.FirebaseUser;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.database.FirebaseDatabase;

/**
 * Shown to a signed-in user who has no user record yet: asks the name shown in the chat and
 * stores the record.
 */
public class UserFirstLoginActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.chat_activity_user_first_login);
        EditText nameEditText = findViewById(R.id.userNameEditText);
        findViewById(R.id.saveNameButton).setOnClickListener(view -> {
            String name = nameEditText.getText().toString().trim();
            if (name.isEmpty()) {
                return;
            }
            FirebaseUser firebaseUser = FirebaseAuth.getInstance().getCurrentUser();
            if (firebaseUser != null) {
                // saveUser replaces the whole node under users/<uid>, so it has to come before
                // setUserLastSeen. The other way round, the full write would wipe the lastSeen
                // child that was just set.
                FirebaseUserDatabase userDatabase = new FirebaseUserDatabase(FirebaseDatabase.getInstance(), new FirebaseObservableListeners());
                userDatabase.saveUser(new User(firebaseUser.getUid(), name));
                userDatabase.setUserLastSeen(firebaseUser.getUid());
            }
            finish();
        });
    }
}
