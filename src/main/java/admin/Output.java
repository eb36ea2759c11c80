/*
 * Formats a game log as plain terminal text (TERM) or as an HTML page (HTML, a subclass of TERM),
 * through one set of calls: header first, then round banners, timings, violations and player
 * sections, then finishTable and footer last. Shared helpers such as newRound, time and violation
 * are built on the abstract line and print methods and on vspace, so each subclass only changes
 * how a line, a break and a colour are written. The static factories choose the format and the
 * target stream, and end the process if a file cannot be opened.
 */
package admin;

import edu.neu.ccs.demeterf.demfgen.lib.List;

import gen.Accounts;
import gen.Pair;
import gen.Player;
import gen.PlayerID;
import gen.Players;

import java.io.FileOutputStream;
import java.io.IOException;
import java.io.PrintStream;
import java.text.DecimalFormat;
import java.util.Date;

public abstract class Output {

       /**
        * Demo entry point that renders a final results table from ten players with random balances
        * between -2 and 3, without running a game.
        */
       public static void main(String[] args) {
	    List<Pair<PlayerID,Double>> lst = 
		     List.buildlist(new List.Build<Pair<PlayerID,Double>>() {
			    public Pair<PlayerID,Double> build (int i) {
				return new Pair<PlayerID,Double>(new PlayerID(i), Math.random()*5.0 - 2.0);
			    }
		    }, 10);
	    List<Player> ps = lst.map(new List.Map<Pair<PlayerID,Double>,Player> () {
		public Player map(Pair<PlayerID,Double> p) {
		    return new Player(p.a, "PLAYER#"+p.a.print());
		}
	    });
	    Output out = Output.htmlOutput();
	    out.header();
	    out.finishTable(new Accounts(lst), new Players(ps.pop(4)), new Players(ps));
	    out.footer();
	}

    /**
     * Four decimal places, used for elapsed seconds and account balances alike.
     */
    static DecimalFormat form = new DecimalFormat("0.0000");
    static public String[] superS = {"st", "nd", "rd", "th"};
    /**
     * Maps a 1-based place to its ordinal suffix: 1 gives "st", 3 gives "rd", and any place of 4
     * or more is clamped to "th". A place below 1 gives a negative index and throws.
     */
    static public String suffix(int place) {
         return superS[Math.min(3, place-1)];
    }
    PrintStream out;
    protected Output(PrintStream o) { out = o; }
    public String vspace() { return "\n"; }

    public void println(final String s) { print(s + "\n"); }

    abstract public void playerStart();
    abstract public void playerEnd();
    abstract public void line(final String s);
    abstract public void line(final String s, final String c);
    abstract public void print(final String s);
    abstract public void header();
    abstract public void footer();
    abstract public void finishTable(final Accounts accts, final Players finished, 
				     final Players all);

    public void newRound(final int i, final int max) {
	line(vspace()+"***** ROUND "+i+" of "+max+" *****"+vspace(), "blue");
    }

    /**
     * Overtime rounds are numbered past the regular count, so i=11 with max=10 prints "1 of 2".
     */
    public void newOTRound(final int i, final int max) {
	line(vspace()+"***** OVERTIME ROUND "+(i-max)+" of 2 *****"+vspace(), "blue");
    }
    /**
     * Prints the milliseconds since start as seconds, so a start 1500 ms earlier prints "1.5000".
     */
    public void time(final String what, final long start) {
	line("** "+what+": "+form.format((System.currentTimeMillis()-start)/1000.0));
    }

    public void violation(final String what, final Player p) {
	line(vspace() + vspace() + "***** Player " + p.id.id+" ("+p.name+")"+ " has violated a rule! *****" + vspace(), "red");
	// A multi-line violation message becomes one red line per part.
	for (String s: what.split("\n")) 
	     line("***** "+s, "red");
	line("");
    }

    /**
     * Ends the process; the null return only satisfies the declared return type.
     */
    protected static Output die(final String f) {
	System.err.println(" ** ERROR OPENING OUTPUT FILE: "+f);
	System.exit(1);
	return null;
    }


    public static Output termOutput() { return new TERM(); }
    public static Output termOutput(final String file) { 
	try {
	    return new TERM(new PrintStream(new FileOutputStream(file)));
	} catch (IOException e) {
	    return die(file);
	}
    }
    public static Output htmlOutput() { return new HTML(); }
    public static Output htmlOutput(final String file) { 
	try {
	    return new HTML(new PrintStream(new FileOutputStream(file)));
	} catch (IOException e) {
	    return die(file);
	}
    }

    static class TERM extends Output {
	String indent;
        /**
         * Writes to standard error unless a file stream is given.
         */
        protected TERM() { this(System.err); }
	protected TERM(PrintStream o) { super(o); }
	public void line(final String s) {println(" " + s);}
	public void line(final String s, final String c) { line(s);}
	public void print(final String s) { out.print(s); }
	String head() { return ""; }
	public void footer() {}

	public void header() {
	    println(head());
	    line("***** Competition Csu670 SDG Game *****", "blue");
	    line("***** Date: " + new Date() + " *****", "blue");
	    line("");
	}
	public void playerStart () {
	    indent = indent + "     ";
	}
	public void playerEnd () { indent = indent.substring(5); }
	public void finishTable(final Accounts accts, 
				final Players finished, 
				final Players all) {
	    println("\n ***** Final Results! *****");
	  
	    // Calculate dependent character values:
	    final int maxName = all.players.fold
		(new List.Fold<Player, Integer>() {
		    public Integer fold(Player p, Integer i) {
			return java.lang.Math.max(p.name.length(), i);
		    }
		}, 0);
	    String table = 
		accts.accounts.sort(new List.Comp<Pair<PlayerID,Double>>() {
			public boolean comp(Pair<PlayerID,Double> p, Pair<PlayerID,Double> q) {
			    // Orders finished players before unfinished ones, and finished players by
			    // descending balance. For example, finished A at 2.5, finished B at -1 and
			    // unfinished C at 3 come out as A, B, C.
			    return !finished.contains(q.a) ||
			    (finished.contains(p.a) && p.b > q.b.doubleValue());
			}
		    }).foldl(new List.Fold<Pair<PlayerID,Double>,String>() {
			int place = 0;
			public String fold(Pair<PlayerID,Double> p, String r) { 
			    String name = all.forID(p.a).name;
			    double balance = p.b.doubleValue();
			    // Only finished players with a non-negative balance use up a place number. In the
			    // example above, A gets "1^st", B gets "Neg" and C gets "----".
			    String pstr =
				(finished.contains(p.a) ?
				 balance >= 0 ? ((++place)+"^"+Output.TERM.superS[Math.min(3, place-1)]) : 
				 "Neg" : 
				 "----");
			    return r + "    " + pstr + 
				"   Player# "+p.a.print()+"   " +
				pad(name, maxName) + "     $ " +form.format(balance) +
				"\n";
			}
		    }, "\n");
	    println(table);
	}
	/**
	 * Adds one space per call until s reaches len; a string already at or past len is returned
	 * unchanged.
	 */
	public String pad(String s, int len) {
	    return (len <= s.length() ? s : 
		    pad(s + " " , len));
	}
    }

    public static class HTML extends TERM {
	protected HTML() { this(System.err); }
	protected HTML(PrintStream o) { super(o); }

	/**
	 * Overriding vspace makes the inherited round and violation banners emit HTML breaks instead
	 * of newlines.
	 */
	public String vspace() { return "<br/>"; }
	public void line(final String s) {println(s + "<br/>");}
	public void line(final String s, final String c) { 
	    line("<span style='color:"+c+";'>" + s +"</span>"); 
	}
	public String head() {
	    return "<html><head><title> Competition: " + new Date() + "</title></head>\n" + 
		"<body>";
	}

	public void footer() {
	    println("\n</body></html>\n");
	}

	protected static String wrap(String body, String tag) {
	    return wrap(body, tag, "", false);
	}
	protected static String border(String body, String tag) {
	    return wrap(body, tag, " style='border: 1px solid blue; padding:3px;'", false);
	}
	static String wrap(String body, String tag, String attr, boolean nl) {
	    return "<"+tag+attr+">"+(nl ? "\n" : "") + body + (nl ? "\n" : "") + "</"+tag+">";
	}

	public void playerStart () { 
	    println("<blockquote style='border:dotted 1px blue'><pre>");
	    indent = indent + "   ";
	}
	public void playerEnd () { 
	    indent = indent.substring(3);
	    println("</pre></blockquote>");
	}
	public void finishTable(final Accounts accts, 
				final Players finished, 
				final Players all) {
	    println("\n<hr align='left' width='400px'><blockquote>\n" + 
		     wrap("***** Final Results! *****", "h3"));
	    String table = 
		accts.accounts.sort(new List.Comp<Pair<PlayerID,Double>> () {
			public boolean comp(Pair<PlayerID,Double> p, Pair<PlayerID,Double> q) {
			    return !finished.contains(q.a) ||
			    (finished.contains(p.a) && p.b > q.b.doubleValue());
			}
		    }).foldl(new List.Fold<Pair<PlayerID,Double>,String>() {
			// n counts rows so that odd rows (the 1st, 3rd and so on) get a light gray background.
			int place = 0, n=0;
			public String fold(Pair<PlayerID,Double> p, String r) { 
			     n++;
			    String name = all.forID(p.a).name;
			    double balance = p.b.doubleValue();
			    String pstr =
				(finished.contains(p.a) ?
				 balance >= 0 ? ((++place)+
						 wrap(superS[Math.min(3, place-1)], "sup")) : 
				 "Neg" : 
				 "----");
			    return r + "    " + 
				wrap(border(pstr, "td") +
				     border("Player# "+p.a.print(), "td") + 
				     border(name, "td")+
				     border("$ " +form.format(balance), "td"), "tr", 
				     n%2 == 1 ? " style='background:lightgray'" : "", false) +
				"\n";
			}
		    }, "\n");
	    // Each row already holds its td cells and tr wrapper, so the folded string only needs the
	    // bordered table tag around it.
	    println(border(table, "table") + "\n</blockquote>\n");
	}
    }
    

}
