package unnamed;

/**
 * Second name of {@link BaseActivity}, used by the later screens.
 */
public class CompatActivity extends BaseActivity {
}
